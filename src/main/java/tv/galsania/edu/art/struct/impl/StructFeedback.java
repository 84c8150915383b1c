/*
 * Sends a feedback question to ApiUrls.FEEDBACK. Both values are fixed at construction. The
 * question is always sent, while the username is added only when it is non-null. No bean class is
 * declared here.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructFeedback extends StructBase {
    private String mQuestion, mUsername;

    public StructFeedback(String question, String username) {
        mQuestion = question;
        mUsername = username;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.FEEDBACK;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("question", mQuestion);
        if (mUsername != null) params.put("username", mUsername);
        return params;
    }
}
