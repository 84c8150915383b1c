/*
 * Holds the permission names that PermissionManager.request checks and asks for together. The
 * Builder starts with none, and an empty request is reported as granted at once.
 */
package yusi.util.permission;

/**
 * The runtime permissions to ask for at once.
 */
public class PermissionRequest {
    final String[] permissions;

    private PermissionRequest(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(permissions);
        }
    }
}
