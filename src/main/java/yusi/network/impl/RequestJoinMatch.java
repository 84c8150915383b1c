/*
 * Loads the music-event page data, optionally for one event id: setEid stores the id and
 * buildParams adds it only when it is non-null. The reply's info object groups three sections.
 * These are the event title with its picture, a partner block with a show flag and a picture, and
 * a group menu whose list entries carry content, condition, title and gid. Both methods write the
 * eid to the debug log.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.Logger;

/**
 * 参与音乐赛事
 */
public class RequestJoinMatch extends ApiRequest<RequestJoinMatch.StructBean> {
    String eid;

    public void setEid(String eid) {
        // Logs the raw id before storing it, so a null eid appears in the log as the text null.
        Logger.d("tag", "1111  " + eid);
        this.eid = eid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        Logger.d("tag", "2222  " + eid);
        // Without an eid the request carries only the base parameters.
        if (eid != null) {
            params.put("eid", eid);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=musicroom/index/index";
    }

    public class StructBean extends BaseBean {

        public InfoBean info;

        /**
         * Accessors over the public info field; either path reads or writes the same value.
         */
        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public class InfoBean {

            public EventBean event;
            public PartnerBean partner;
            public GroupBean group;

            public class GroupBean {

                public String menu_title;
                public List<listBean> list;

                public class listBean {
                    public String content;
                    public String condition;
                    public String title;
                    public String gid;

                }
            }

            public class PartnerBean {

                public boolean is_show;
                public PictrueBeanX pictrue;

                public class PictrueBeanX {

                    public String url;
                    public int width;
                    public int height;

                }
            }

            public class EventBean {

                public String title;
                public PictrueBean pictrue;

                public class PictrueBean {

                    public String url;
                    public int width;
                    public int height;


                }
            }
        }
    }
}
