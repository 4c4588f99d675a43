/*
 * Stand-in for the telescope's digital setting circles controller, which is a device that can't be
 * had here. It speaks the protocol that NexusConfig's handleComm sends and reads, over TCP on
 * 127.0.0.1 only, one client at a time, and prints each command it receives.
 *
 *   java stubs/NexusDsc.java PORT [AZ ALT]
 *
 * Each line "AZ ALT" typed on standard input moves the encoders to those counts, as if the
 * telescope were pushed. The alignment error that E answers is the difference, in degrees, between
 * the two aligned stars' separation on the sky and the separation of the telescope's positions
 * when each was aligned.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

public class NexusDsc {
	static volatile int az, alt;
	static int azRes = 10000, altRes = 10000, altRef = 90;
	// per aligned star n: RA, Dec, then the telescope's Az and Alt, all in degrees
	static double[][] aligned = new double[2][];

	public static void main(String[] args) throws Exception
	{
		int port = Integer.parseInt(args[0]);
		if (args.length > 2)
		{
			az = Integer.parseInt(args[1]);
			alt = Integer.parseInt(args[2]);
		}
		Thread pusher = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in)))
			{
				for (String line; (line = in.readLine()) != null; )
				{
					String[] counts = line.trim().split("\\s+");
					alt = Integer.parseInt(counts[1]);
					az = Integer.parseInt(counts[0]);
				}
			}
			catch (Exception e)
			{
				System.out.println("bad input: " + e);
			}
		});
		pusher.setDaemon(true);
		pusher.start();

		try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress()))
		{
			System.out.println("NexusDsc listening on 127.0.0.1:" + port);
			while (true)
			{
				try (Socket client = server.accept())
				{
					serve(client.getInputStream(), client.getOutputStream());
				}
				catch (Exception e)
				{
					System.out.println("client gone: " + e);
				}
			}
		}
	}

	// Q and E are one letter; R, I, T and A run to a carriage return.
	static void serve(InputStream in, OutputStream out) throws Exception
	{
		StringBuilder cmd = new StringBuilder();
		for (int c; (c = in.read()) != -1; )
		{
			if (cmd.length() == 0 && (c == 'Q' || c == 'E' || c == '\r' || c == '\n'))
			{
				if (c == 'Q' || c == 'E')
					reply(out, answer(String.valueOf((char) c)));
			}
			else if (c == '\r')
			{
				reply(out, answer(cmd.toString()));
				cmd.setLength(0);
			}
			else
				cmd.append((char) c);
		}
	}

	static void reply(OutputStream out, String text) throws Exception
	{
		out.write(text.getBytes("US-ASCII"));
		out.flush();
	}

	static String answer(String cmd)
	{
		System.out.println(cmd);
		String[] p = cmd.substring(1).trim().split("\\s+");
		switch (cmd.charAt(0))
		{
			case 'Q':
				return az + " " + alt;
			case 'R':
				azRes = Integer.parseInt(p[0]);
				altRes = Integer.parseInt(p[1]);
				return "*";
			case 'I':
				az = Integer.parseInt(p[0]);
				alt = Integer.parseInt(p[1]);
				return "*";
			case 'T':
				altRef = Integer.parseInt(p[0]);
				return "*";
			case 'A':
				aligned[Integer.parseInt(p[0])] = new double[] { Double.parseDouble(p[1]),
						Double.parseDouble(p[2]), az * 360.0 / azRes, altRef + alt * 360.0 / altRes };
				return "*";
			case 'E':
				if (aligned[0] == null || aligned[1] == null)
					return "not aligned";
				double sky = separation(aligned[0][0], aligned[0][1], aligned[1][0], aligned[1][1]);
				double scope = separation(aligned[0][2], aligned[0][3], aligned[1][2], aligned[1][3]);
				return String.format(Locale.US, "%.2f", Math.abs(sky - scope));
			default:
				return "?";
		}
	}

	// angle in degrees between two directions, each given as longitude and latitude in degrees
	static double separation(double lon1, double lat1, double lon2, double lat2)
	{
		double a1 = Math.toRadians(lat1), a2 = Math.toRadians(lat2);
		double cos = Math.sin(a1) * Math.sin(a2)
				+ Math.cos(a1) * Math.cos(a2) * Math.cos(Math.toRadians(lon1 - lon2));
		return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
	}
}
