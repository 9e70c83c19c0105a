/*
 * Checks that GzipDecompressingEntity wraps an entity holding gzip bytes and hands back the
 * decoded text. getContent returns one shared stream, consumeContent closes it, and a body that is
 * not gzip fails with IOException.
 */
package jp.quatenex.common.android.billing.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.Test;

public class GzipDecompressingEntityTest {

	private static final String TEXT = "first line\nsecond line\nthird line\n";

	private static GzipDecompressingEntity gzipped(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the GZIPOutputStream writes the gzip trailer before the bytes are taken, so the
		// body is complete.
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return new GzipDecompressingEntity(new ByteArrayEntity(bytes.toByteArray()));
	}

	@Test
	public void getContentGunzipsTheBodyOnce() throws IOException {
		GzipDecompressingEntity entity = gzipped(TEXT);
		InputStream in = entity.getContent();
		// A second call must return the same stream, not a fresh one over the body.
		assertSame(in, entity.getContent());
		assertEquals(TEXT, new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test(expected = IOException.class)
	public void consumeContentClosesTheStream() throws IOException {
		GzipDecompressingEntity entity = gzipped(TEXT);
		InputStream in = entity.getContent();
		entity.consumeContent();
		// Reading after consumeContent must throw, showing the stream was closed.
		in.read();
	}

	@Test(expected = IOException.class)
	public void aBodyThatIsNotGzipThrows() throws IOException {
		// The IOException is expected from getContent itself, so the body is checked as gzip when
		// the stream is opened.
		new GzipDecompressingEntity(new ByteArrayEntity("plain".getBytes(StandardCharsets.UTF_8))).getContent();
	}
}
