/*
 * Posts a teacher's evaluation of a video by adding vid, a level and a comment to the base
 * parameters. No reply bean is kept.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherJudge extends StructBase
{
	/**
	 * Level values meant for setInfo, which sends them as evaluation; setInfo does not check that
	 * a level lies in the range 1 to 4.
	 */
	public static final int LevelLow = 1;
	public static final int LevelMiddle = 2;
	public static final int LevelNormal = 3;
	public static final int LevelHigh = 4;

	private long vid;
	private int level;
	private String comment;

	public void setInfo(long vid, int level,  String comment)
	{
		this.vid = vid;
		this.level = level;
		this.comment = comment;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_JUDGE_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("vid", vid);
		p.put("evaluation", level);
		p.put("comment", comment);
		return p;
	}
}
