package tv.galsania.edu.art.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.galsania.edu.art.struct.bean.MasterClassSignupRecordBean;

/**
 * The type of a master class's stored sign-up list, for Gson.
 */
final class Record2ListTypeToken extends TypeToken<List<MasterClassSignupRecordBean>> {

    Record2ListTypeToken(MasterClassSignupActivity activity) {
    }
}
