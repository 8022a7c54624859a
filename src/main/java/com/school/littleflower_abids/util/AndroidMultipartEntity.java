/*
 * Wraps a multipart HTTP entity so that writing its body reports upload progress. writeTo hands
 * the parent class a counting stream around the real output, and each write through that stream
 * adds to a running byte total, which is then passed to the listener. The listener must be
 * non-null, since every counted write calls it.
 */
package com.school.littleflower_abids.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public AndroidMultipartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public AndroidMultipartEntity(final HttpMultipartMode mode,
			final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public AndroidMultipartEntity(final HttpMultipartMode mode,
			final String boundary, final Charset charset,
			final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	/**
	 * Each call makes a new counting stream, so the reported total restarts at zero every time the
	 * entity is written.
	 */
	public void writeTo(final OutputStream outputStream) throws IOException {
		super.writeTo(new CountingOutputStream(outputStream, this.listener));
	}

	public static interface ProgressListener {
		void transferred(long num);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		/**
		 * Cumulative bytes written through this wrapper, reported whole rather than per write.
		 */
		private long transferred;

		public CountingOutputStream(final OutputStream out,
				final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		/**
		 * The count is added only after the delegate write returns, so a write that throws adds
		 * nothing; for example, writes of 4096 and then 100 bytes report 4096 and then 4196.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		/**
		 * Single-byte path, counted the same way as the array path.
		 */
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

}
