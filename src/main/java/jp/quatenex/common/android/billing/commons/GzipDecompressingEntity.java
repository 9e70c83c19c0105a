/*
 * Wraps an HTTP entity whose body is gzip-compressed and exposes the decompressed bytes instead.
 * getContent creates a single GZIPInputStream on first use and returns that same stream on later
 * calls. consumeContent closes that stream, ignoring close errors, before letting the wrapped
 * entity release its own content.
 */
package jp.quatenex.common.android.billing.commons;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipDecompressingEntity extends HttpEntityWrapper {
	
	private volatile GZIPInputStream gzipIn;

	public GzipDecompressingEntity(final HttpEntity entity) {
		super(entity);
	}

	@Override
	public void consumeContent() throws IOException {
		GZIPInputStream in = gzipIn;
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		wrappedEntity.consumeContent();
	}

	@Override
	public InputStream getContent() throws IOException {
		GZIPInputStream gzipIn;
		if (this.gzipIn != null) {
			gzipIn = this.gzipIn;
		} else {
			gzipIn = new GZIPInputStream(wrappedEntity.getContent());
			this.gzipIn = gzipIn;
		}
		return gzipIn;
	}

	@Override
	public long getContentLength() {
		// length of ungzipped content is not known
		return -1;
	}
}
