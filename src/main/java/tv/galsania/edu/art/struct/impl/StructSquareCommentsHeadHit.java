/*
 * Sends a plain request to SQUARE_COMMENTS_HEAD_HIT with only the base parameters and no response
 * bean of its own.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareCommentsHeadHit extends StructBase {

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_COMMENTS_HEAD_HIT;
    }

}
