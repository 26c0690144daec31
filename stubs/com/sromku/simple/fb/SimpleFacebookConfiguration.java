/*
 * Stand-in for the Simple Facebook library (outside code): the app's Facebook settings. Only the
 * app id matters to the stand-ins; the rest is taken and has no effect here.
 */
package com.sromku.simple.fb;

import com.facebook.SessionDefaultAudience;

public class SimpleFacebookConfiguration {
	final String appId;

	private SimpleFacebookConfiguration(String appId) {
		this.appId = appId;
	}

	public static class Builder {
		private String appId;

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setNamespace(String namespace) {
			return this;
		}

		public Builder setPermissions(Permissions[] permissions) {
			return this;
		}

		public Builder setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return new SimpleFacebookConfiguration(appId);
		}
	}
}
