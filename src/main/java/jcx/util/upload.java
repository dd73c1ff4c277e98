/*
 * Parses a multipart/form-data request body read from a stream, splitting it into parts at the
 * boundary line that opens the body. Text fields go into form_variables as strings. For a file
 * part, form_variables gets the client's filename and form_files gets two entries: a generated
 * path under logs/temp/, and a ByteArrayOutputStream holding the part's bytes under the field name
 * plus ".[]". The readed flag links successive parts: when a part's end has already consumed the
 * next boundary, the next pass skips reading it. Any exception is printed and yields false.
 */
package jcx.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import netscape.server.applet.HttpApplet;

public class upload {

	public static boolean SaveBinaryFile(InputStream request_in_stream,
	Hashtable form_variables, Hashtable form_files)
	throws IOException {
		try {
			final int BUF_SIZE = 1024;

			boolean readed = false;
			DataInputStream input = new DataInputStream(new BufferedInputStream(request_in_stream));
			String filename;
			String boundary = "";
			String path = "logs/temp/";
			while (true) {
				String name, line = "";
				String filename_line;
				// read boundary
				if (readed == false) boundary = input.readLine();
				readed = false;
				// A boundary line ending in '-' is the closing delimiter, so parsing stops there.
				if (boundary.charAt(boundary.length() - 1) == '-') break;
				filename_line = input.readLine();
				if (filename_line == null) break;
				// skip the part headers up to the empty line
				do line = input.readLine(); while (line.length() != 0);
				// The 6 is the length of the text name=" so st lands on the field name's first
				// character.
				int st = filename_line.indexOf("name=\"") + 6;
				int ed = filename_line.indexOf("\"", st);
				name = filename_line.substring(st, ed);

				int sf = filename_line.indexOf("; filename=\"", ed);
				if (sf > 0) {
					// The 12 is the length of the text ; filename=" so st lands on the filename's
					// first character.
					st = sf + 12;
					ed = filename_line.indexOf("\"", st);
					// With no closing quote, the filename runs to the end of the line.
					if (ed == -1) ed = filename_line.length();
					filename = filename_line.substring(st, ed);
					form_variables.put(name, filename);

					String old_name = "";
					if (filename.lastIndexOf('\\') != -1)
						old_name = filename
						.substring(filename.lastIndexOf('\\') + 1);
					else
						old_name = filename;
					// save file data
					String save_name = "";
					try {
						save_name = get_filename(path);
					} catch (Exception filename_exception) {
						String string1 = "path";

						System.err.println(string1
						+ ".get_filename() have error : "
						+ filename_exception);

						// The part is abandoned and nothing after it is read.
						return false;
					}
					// save_name is "T" followed by digits, so this round trip leaves it unchanged.
					byte save_encoded_name[] = save_name.getBytes("8859_1");
					String save_encoding_name = new String(save_encoded_name);

					form_files.put(name, path + save_encoding_name);
					File write_file = new File(path + save_encoding_name);

					File head_path = new File(path);

					if (!head_path.exists()) head_path.mkdirs();

					ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
					form_files.put(name + ".[]", out_stream);

					int buffer;
					buffer = input.read();

					boolean good = true;
					// Ordinary bytes are copied straight into out_stream. A CR or LF is held back,
					// together with the bytes after it, until it is clear whether the boundary
					// follows.
					while (buffer != -1) {
						// a line break may start the closing boundary
						if (buffer == '\r' || buffer == '\n')//if any of \n\r
						{
							int head_buffer = buffer;
							int bt = 0;
							Vector head_vector = new Vector();
							if (buffer == '\r') {
								// After a CR, the next byte is taken as its pair without being
								// checked, and it is written back only if no boundary follows.
								bt = input.read();
							}
							// The counter starts at -1 so that its first increment compares
							// against boundary character 0.
							int part_head_readed = -1;
							while (true) {
								part_head_readed++;
								buffer = input.read();
								// A new line break cuts the match short, and the held bytes are
								// flushed. The break byte stays in buffer, so the outer loop tests
								// it as a fresh boundary start.
								if ((buffer == '\r' || buffer == '\n')) {
									out_stream.write(head_buffer);
									if (head_buffer == '\r') out_stream
									.write(bt);
									for (int i = 0; i < head_vector.size(); i++)
										out_stream
										.write(((Integer) (head_vector.elementAt(i)))
										.intValue());
									break;

								}
								head_vector.addElement(new Integer(buffer));
								// The mismatching byte has already been queued in head_vector, so
								// the flush writes it too.
								if (buffer != boundary.charAt(part_head_readed)) {
									out_stream.write(head_buffer);
									if (head_buffer == '\r') out_stream
									.write(bt);
									for (int i = 0; i < head_vector.size(); i++)
										out_stream
										.write(((Integer) (head_vector.elementAt(i)))
										.intValue());
									buffer = input.read();
									break;

								} else {
									if (part_head_readed != boundary.length() - 1) {
										continue;
									}

									// read the char after the boundary
									if (out_stream != null) out_stream.close();

									buffer = input.read();
									readed = true;
									good = false;
									// A '-' right after the boundary marks the final delimiter, so
									// the whole body is done.
									if (buffer == '-') return true;
									if (buffer == '\r') input.read();
									break;
								}

							}
							if (!good) {
								break;
							}
						} else {
							out_stream.write(buffer);
							buffer = input.read();
						}

					}
				} else {
					String copy_buffer = "", save_buffer = "";
					// Lines are joined with "\n" until one contains the boundary. The trailing
					// "\n" is then cut off.
					while ((copy_buffer = input.readLine()).indexOf(boundary) == -1) {
						save_buffer += copy_buffer + "\n";
					}
					save_buffer = save_buffer.substring(0, save_buffer.length() - 1);
					readed = true;
					form_variables.put(name, save_buffer);

					if (copy_buffer.equals(boundary + "--")) break;

				}
			}

			return true;

		} catch (Exception exception) {
			exception.printStackTrace();
			return false;

		}
	}

	public static boolean SaveBinaryFile(HttpApplet applet,
	Hashtable form_variables, Hashtable form_files)
	throws IOException {
		return SaveBinaryFile(applet.getInputStream(), form_variables,
		form_files);
	}

	/**
	 * Returns "T" plus the current millisecond count, retrying until no file of that name exists
	 * under head_path.
	 */
	private synchronized static String get_filename(String head_path) {

		File head_path_file = new File(head_path);
		if (!head_path_file.exists()) head_path_file.mkdir();
		String name = "";
		while (true) {
			name = "T" + new Date().getTime();
			if (!new File(head_path + name).exists()) break;
		}
		return name;
	}
}
