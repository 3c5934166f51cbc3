package permission;

/**
 * Permission names grouped the way the app asks for them.
 */
public final class PermissionTypes {

    private PermissionTypes() {
    }

    public static final class Group {
        public static final String[] STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        private Group() {
        }
    }
}
