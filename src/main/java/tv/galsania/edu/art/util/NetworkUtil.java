/*
 * Answers connectivity questions from ConnectivityManager and finds this device's addresses by
 * walking the network interfaces. getMacAddress depends on getFirstInetAddress: it looks up the
 * interface that owns the first non-loopback address and formats that interface's hardware address
 * as hex.
 */
package tv.galsania.edu.art.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {
	private static final String TAG = NetworkUtil.class.getName();

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network info means no network at all, which is reported as not connected.
		return info != null && info.isConnected();
	}

	/** Whether the network in use is a connected Wi-Fi (or wired) one, where videos may play on their own. */
	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Ethernet counts as Wi-Fi here, so wired devices are treated like Wi-Fi ones.
		return info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipaddress = inetAddress.getHostAddress()
								.toString();
						Log.v(TAG, "ip:" + ipaddress);
						// Addresses containing "::" after the first character are skipped, and the
						// search moves on to later addresses and interfaces.
						int ipv6Pos = ipaddress.indexOf("::");
						if (ipv6Pos > 0) {
							// ipv6 address
						} else {
							return ipaddress;
						}
					}
				}
			}

		} catch (SocketException ex) {
			Log.e(TAG, ex.toString());
		}
		return "0.0.0.0";
	}

	public static String getMacAddress() {
		String mac = "";
		try {
			InetAddress address = InetAddress.getByName(getFirstInetAddress());
			byte[] mBytes = NetworkInterface.getByInetAddress(address)
					.getHardwareAddress();
			// Each byte becomes two lowercase hex digits with no separator, e.g. bytes 0x0A 0xFF
			// give "0aff"; a six-byte address gives twelve characters.
			StringBuffer e = new StringBuffer(mBytes.length);
			for (byte c : mBytes) {
				// 每个字节转为两位十六进制字符串
				String cs = Integer.toHexString(c & 0xFF);
				if (cs.length() == 1) {
					e = e.append("0").append(cs);
				} else {
					e = e.append(cs);
				}
			}

			mac = String.valueOf(e);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mac;
	}

	/**
	 * Unlike getLocalIpAddress, returns the first non-loopback address of any family, and null
	 * when there is none.
	 */
	private static String getFirstInetAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}
}
