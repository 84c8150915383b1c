/*
 * Init and Fetching track progress; Success, ResultError and Empty come from parsed replies;
 * RequestFailure comes from a failed call.
 */
package tv.galsania.edu.art.struct.base;

public enum RequestStatus {
	Status_Init,
	Status_Fetching,
	Status_Old,

	Status_Success, Status_ResultError, Status_Empty,

	Status_RequestFailure,;

}
