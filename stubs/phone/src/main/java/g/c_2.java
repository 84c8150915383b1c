// Stand-in for Okio 1's Buffer under its renamed name g.c_2: wraps an okio.Buffer.
package g;

public final class c_2 {
    final okio.Buffer real;

    c_2(okio.Buffer real) {
        this.real = real;
    }
}
