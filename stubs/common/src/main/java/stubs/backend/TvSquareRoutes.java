// Stand-in for the TV app's backend: the community square (its comment board).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

/**
 * The square's comments (tv_square_comments), newest first and paged; a comment sent is kept as the
 * signed-in user's, answering the comment's author it names (reply_uid) if any.
 */
final class TvSquareRoutes {
    private TvSquareRoutes() {
    }

    static void register() {
        Routes.add(HOST, "square/tv/headcomments", ex -> {
            List<JsonObject> all = new ArrayList<>(ex.store().records("tv_square_comments"));
            Collections.reverse(all);
            JsonArray page = Paging.slice(all, ex.intParam("page", 1), ex.intParam("num", 20));
            JsonObject answer = ok();
            answer.add("datas", page);
            return answer.toString();
        });
        Routes.add(HOST, "square/tv/headcommentsreply", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            String content = ex.param("content");
            if (content == null || content.trim().isEmpty()) {
                return error("-1", "评论内容不能为空");
            }
            List<JsonObject> comments = ex.store().records("tv_square_comments");
            JsonObject c = new JsonObject();
            c.addProperty("scid", comments.size() + 1);
            c.addProperty("uid", user.get("userid").getAsLong());
            c.add("username", user.get("nick"));
            c.add("useravatar", user.get("picture"));
            c.addProperty("content", content);
            c.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            c.addProperty("certify", 0);
            long replyUid = ex.param("reply_uid") == null ? 0 : Long.parseLong(ex.param("reply_uid"));
            c.addProperty("reply_uid", replyUid);
            JsonObject to = find(comments, "uid", String.valueOf(replyUid));
            if (to != null) {
                c.add("reply_username", to.get("username"));
            }
            comments.add(c);
            return ok().toString();
        });
    }
}
