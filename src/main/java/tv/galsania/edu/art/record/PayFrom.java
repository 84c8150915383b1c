package tv.galsania.edu.art.record;

/**
 * Where an enrolment's payment was started from; the screens hand it on as its ordinal ("from").
 */
public enum PayFrom {
	FromSubscribe, FromSubscribePlayer
}
