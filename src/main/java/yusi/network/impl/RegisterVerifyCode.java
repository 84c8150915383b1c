/*
 * Verify-code request used for registration; only the endpoint differs.
 */
package yusi.network.impl;

public class RegisterVerifyCode extends RequsetVerifCode {
    @Override
    protected String getUrl() {
        return "https://school.example/?urlparam=user/register/verifycode";
    }
}
