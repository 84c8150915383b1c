package tv.galsania.edu.art.service;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the QR code of the local barrage page once the server's port is known; until then it
 * waits for the view's next turn.
 */
final class BarrageImageTask implements Runnable {
	private final ImageView imageView;
	private final Context context;

	BarrageImageTask(ImageView imageView, Context context) {
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	public void run() {
		HttpServer.setBarrageImage(context, imageView);
	}
}
