/* Stand-in for the Simple Facebook library (outside code): a feed post, as Graph parameters. */
package com.sromku.simple.fb.entities;

import android.os.Bundle;

public class Feed {
	private final Bundle bundle;

	private Feed(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public static class Builder {
		private final Bundle bundle = new Bundle();

		private Builder put(String key, String value) {
			bundle.putString(key, value);
			return this;
		}

		public Builder setMessage(String message) {
			return put("message", message);
		}

		public Builder setName(String name) {
			return put("name", name);
		}

		public Builder setCaption(String caption) {
			return put("caption", caption);
		}

		public Builder setDescription(String description) {
			return put("description", description);
		}

		public Builder setPicture(String picture) {
			return put("picture", picture);
		}

		public Builder setLink(String link) {
			return put("link", link);
		}

		public Feed build() {
			return new Feed(new Bundle(bundle));
		}
	}
}
