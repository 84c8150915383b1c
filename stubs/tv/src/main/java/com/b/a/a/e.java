// Stand-in for the customised android-async-http's cancel task under its renamed name com.b.a.a.e: cancels the request that a_2 sent under the given id.
package com.b.a.a;

public class e implements Runnable {
	private final a_2 client;
	private final int requestId;

	public e(a_2 client, int requestId) {
		this.client = client;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		client.cancel(requestId);
	}
}
