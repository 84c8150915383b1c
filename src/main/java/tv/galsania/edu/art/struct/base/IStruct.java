package tv.galsania.edu.art.struct.base;

/**
 * A request with a status. Status names the request states that setStatus and getStatus use.
 */
public interface IStruct {

	interface Status {
		RequestStatus Status_Init = RequestStatus.Status_Init;
		RequestStatus Status_Fetching = RequestStatus.Status_Fetching;
		RequestStatus Status_Success = RequestStatus.Status_Success;
		RequestStatus Status_ResultError = RequestStatus.Status_ResultError;
		RequestStatus Status_Empty = RequestStatus.Status_Empty;
		RequestStatus Status_RequestFailure = RequestStatus.Status_RequestFailure;
	}

	RequestStatus getStatus();
}
