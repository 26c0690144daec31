package com.elnetia.next;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo for one side of the game. The left or right button starts the camera; the picture
 * it returns is cropped to its centred square and saved as a PNG in the app's files folder. The
 * result holds "photo" (the square bitmap), "type" ("L" or "R") and "file" (the PNG's path).
 */
public class CameraCropActivity extends Activity implements View.OnClickListener {
	static final int REQUEST_CAMERA = 1;

	private String mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.side_buttons);
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mType = v.getId() == R.id.left ? "L" : "R";
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Bitmap picture = (Bitmap) data.getExtras().get("data");
		int side = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
		File file = new File(getFilesDir(), "photo" + mType + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			square.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("CameraCrop", "Saving the photo failed", e);
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("photo", square).putExtra("type", mType).putExtra("file", file.getPath()));
		finish();
	}
}
