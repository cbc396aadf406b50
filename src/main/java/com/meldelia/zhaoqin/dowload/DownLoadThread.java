/*
 * Fetches one URL over HTTP on its own thread and writes the body to a fixed file name under
 * external storage. Progress goes to GameActivity's handler: each whole percent above the last one
 * sent, then 100 only once the stream has ended with at least the advertised length. Any
 * exception, a non-200 reply or a short body included, is reported as -1.
 */
package com.meldelia.zhaoqin.dowload;

import android.os.Environment;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.message.MyHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new apk to external storage, telling the game activity's handler the percent
 * done (UPDATE_PROGRESS_BAR, arg1), 100 when the file is whole and -1 when the download fails.
 */
public class DownLoadThread extends Thread {
	private String url;

	public DownLoadThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength is -1 when the server sends no length; progress then stays at 0 and
			// the final length check passes.
			long length = conn.getContentLength();
			long done = 0;
			int sent = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition));
			try {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					// The long arithmetic keeps done * 100 from overflowing; e.g. 32768 of 300000
					// bytes gives 3276800 / 300000 = 10 percent.
					int percent = length > 0 ? (int) (done * 100 / length) : 0;
					// Below 100 only, so that 100 is sent just once, after the length check.
					if (percent > sent && percent < 100) {
						sent = percent;
						sendProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// For example, a stream ending at 200000 of 300000 bytes throws here, and the catch
			// reports -1.
			if (done < length) {
				throw new IOException("stream ended at " + done + " of " + length);
			}
			sendProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
			sendProgress(-1);
		}
	}

	private void sendProgress(int percent) {
		Message msg = new Message();
		msg.what = MyHandler.UPDATE_PROGRESS_BAR;
		msg.arg1 = percent;
		GameActivity.getGameActivity().getHandler().sendMessage(msg);
	}
}
