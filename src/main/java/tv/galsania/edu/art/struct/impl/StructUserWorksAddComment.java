/*
 * Posts a comment on a video work. setInfo stores the text and the video id, and getParams adds
 * them as content and vid to the base parameters. The parsed reply, which carries a key field, is
 * kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUserWorksAddComment extends StructBase {
    private String content;
    private String vid;
    public StructBean mBean;

    /**
     * Must run before the request builds its parameters, since getParams reads these fields.
     */
    public void setInfo(String content, String vid) {
        this.content = content;
        this.vid = vid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.USER_WORKS_ADD_COMMENT;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("content", content);
        params.put("vid", vid);
        return params;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructBean) o;
    }

    public static class StructBean extends BaseBean {
        public String key;
    }
}
