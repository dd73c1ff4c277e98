/*
 * Reads single bytes from the wrapped stream with all eight low bits flipped by XOR 0xff.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

class  bInputStream extends InputStream {
    
	InputStream in=null;
    
	public bInputStream(InputStream in) {
		this.in=in;
	}
    
	public int read() throws IOException {
		int ch= in.read()^0xff;
		return(ch);
	}
}
