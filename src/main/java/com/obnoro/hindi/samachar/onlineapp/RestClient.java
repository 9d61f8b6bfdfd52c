package com.obnoro.hindi.samachar.onlineapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL over HTTP. After execute, getResponse gives the body as text.
 */
public class RestClient {
	private final String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Sends the request; method 0, the only one the app uses, is GET.
	 */
	public void execute(int method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			response = body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
