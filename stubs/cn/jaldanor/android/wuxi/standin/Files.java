// Part of the server stand-in (StandInServer): the file hosts. An uploaded file is served, as it came, at the
// path the API handed back for it; every other path gets a file made here from its name: images a small PNG,
// audio a short WAV tone, packs and APKs a zip, videos a block of bytes, pages a short HTML page. Range
// requests get 206 and the asked part.
package cn.jaldanor.android.wuxi.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

class Files {

	/** The files the app uploaded, by the path (under a host's root or its /api/) handed back for them. */
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	static void serve(HttpExchange ex, StandInServer.Req r) throws IOException {
		byte[] upload = uploads.get(r.path.replaceFirst("^/(api/)?", ""));
		if (upload != null) {
			sendRange(ex, r.range, "application/octet-stream", upload);
			return;
		}
		String path = r.path.toLowerCase();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		byte[] data;
		String type;
		if (ext.matches("mp3|wav|amr|aac|ogg")) {
			data = wav();
			type = "audio/wav";
		} else if (ext.matches("zip|apk")) {
			data = zip(name.replaceFirst("\\.\\w+$", ""));
			type = "application/zip";
		} else if (ext.matches("mp4|3gp|flv|avi|rmvb")) {
			data = new byte[256 * 1024];
			for (int i = 0; i < data.length; i++)
				data[i] = (byte) (i * 31 + path.hashCode());
			type = "video/mp4";
		} else if (ext.startsWith("htm") || isPage(r)) {
			data = ("<html><body><h3>" + r.host + r.path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html;charset=UTF-8";
		} else {
			data = png(path.hashCode());
			type = "image/png";
		}
		sendRange(ex, r.range, type, data);
	}

	/** The web pages the app shows in a WebView (traffic queries, the direction page). */
	static boolean isPage(StandInServer.Req r) {
		return r.host.matches("phoneapi\\.gotohz\\.com|m\\.8684\\.cn") || r.path.equals("/direction");
	}

	/** Whole file on 200, or the part a "bytes=FROM-[TO]" range asks for on 206. */
	private static void sendRange(HttpExchange ex, String range, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range == null || !range.startsWith("bytes=")) {
			StandInServer.send(ex, 200, type, data);
			return;
		}
		String[] fromTo = range.substring(6).split("-", -1);
		int from = Integer.parseInt(fromTo[0].trim());
		int to = fromTo[1].trim().isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(fromTo[1].trim()));
		if (from >= data.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			StandInServer.send(ex, 416, type, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		byte[] part = new byte[to - from + 1];
		System.arraycopy(data, from, part, 0, part.length);
		StandInServer.send(ex, 206, type, part);
	}

	/** A 64x48 PNG of one colour taken from the path, so different images look different. */
	static byte[] png(int seed) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(0x404040 | (seed & 0xbfbfbf)));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** One second of a 440 Hz tone, 8 kHz 8-bit mono PCM. */
	static byte[] wav() {
		int n = 8000;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++)
			b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		return b.array();
	}

	/** A zip holding one image named after the archive. */
	static byte[] zip(String base) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(base + "/" + base + ".png"));
			zip.write(png(base.hashCode()));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
