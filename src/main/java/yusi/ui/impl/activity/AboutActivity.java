/*
 * Shows the about page by setting the title from a string resource and loading a fixed web page
 * into the inherited web view.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;

import yusi.R;

public class AboutActivity extends Html5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.set_about);
        mWebView.loadUrl("http://edu.school.example/?urlparam=mobile3/about/us");
    }
}
