/*
 * Stand-in for Facebook's Graph server (outside server): it keeps in memory the players that
 * signed in, each one's score and feed posts, and answers the paths the game uses.
 */
package com.facebook;

import android.util.Log;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Graph {
	static final Map<String, String> NAMES = new LinkedHashMap<String, String>();
	private static final Map<String, Long> SCORES = new HashMap<String, Long>();
	private static final List<JSONObject> FEED = new ArrayList<JSONObject>();

	static Response answer(Request request) {
		Session session = request.session;
		if (session == null) return new Response(null, new FacebookRequestError("No open session"));
		String me = session.userId;
		String path = request.graphPath;
		boolean get = request.httpMethod == HttpMethod.GET;
		try {
			JSONObject answer = new JSONObject();
			if (get && path.equals("me/scores")) {
				answer.put("data", scores(SCORES.containsKey(me) ? Collections.singletonList(me) : Collections.<String>emptyList()));
			} else if (!get && path.equals("me/scores")) {
				SCORES.put(me, Long.parseLong(request.parameters.getString("score")));
				answer.put("success", true);
			} else if (get && path.equals(session.applicationId + "/scores")) {
				List<String> players = new ArrayList<String>(SCORES.keySet());
				Collections.sort(players, new Comparator<String>() {
					@Override
					public int compare(String a, String b) {
						return SCORES.get(b).compareTo(SCORES.get(a));
					}
				});
				answer.put("data", scores(players));
			} else if (get && path.equals("me/friends")) {
				JSONArray friends = new JSONArray();
				for (String id : NAMES.keySet()) {
					// me/friends here lists every player that has opened a session except the
					// caller, friend or not, unlike Facebook's Graph API, which lists only the
					// caller's friends.
					if (!id.equals(me)) friends.put(user(id));
				}
				answer.put("data", friends);
			} else if (!get && path.equals("me/feed")) {
				JSONObject post = new JSONObject().put("id", me + "_" + (FEED.size() + 1)).put("from", user(me));
				for (String key : request.parameters.keySet()) post.put(key, request.parameters.get(key));
				FEED.add(post);
				Log.i("Graph", "feed post " + post);
				answer.put("id", post.getString("id"));
			} else {
				return new Response(null, new FacebookRequestError("Unknown path " + request.httpMethod + " " + path));
			}
			return new Response(new GraphObject(answer), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
	}

	private static JSONArray scores(List<String> players) throws JSONException {
		JSONArray data = new JSONArray();
		for (String id : players) data.put(new JSONObject().put("score", SCORES.get(id)).put("user", user(id)));
		return data;
	}

	private static JSONObject user(String id) throws JSONException {
		return new JSONObject().put("id", id).put("name", NAMES.get(id));
	}
}
