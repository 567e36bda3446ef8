package hone.core.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class NetAddressUtils {

	private static int[] localAddress = new int[4];
	private static String hexLocalAddress;

	static {
		initInetAddress();
	}

	private static void initInetAddress() {
		try {
			byte[] bip = InetAddress.getLocalHost().getAddress();

			// IPv6 주소(16 byte)는 마지막 4 byte 를 쓴다.
			for (int i = 0; i < localAddress.length; i++) {
				// Taking the last four bytes means an IPv4 address uses all of them; & 0xff turns
				// signed bytes into values from 0 to 255.
				localAddress[i] = bip[bip.length - localAddress.length + i] & 0xff;
			}
		}
		catch(UnknownHostException e) {
			localAddress[0] = 127;
			localAddress[1] = 0;
			localAddress[2] = 0;
			localAddress[3] = 1;
		}

		StringBuffer buffer = new StringBuffer();

		for(int i = 0; i < localAddress.length; i ++) {
			buffer.append(StringUtils.leftPadding(Integer.toHexString(localAddress[i]), 2, '0'));
		}

		hexLocalAddress = buffer.toString();
	}

	public static int[] getLocalAddress() {
		if(hexLocalAddress == null) {
			initInetAddress();
		}

		return localAddress;
	}

	public static String getHexLocalAddress() {
		if(hexLocalAddress == null) {
			initInetAddress();
		}

		return hexLocalAddress;
	}
}
