// Stand-in for OkHttp 3's Callback under its renamed name f.f_2.
package f;

import java.io.IOException;

public interface f_2 {
    /** onFailure */
    void a(e_2 call, IOException e);

    /** onResponse */
    void a(e_2 call, ad response) throws IOException;
}
