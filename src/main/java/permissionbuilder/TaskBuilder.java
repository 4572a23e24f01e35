package permissionbuilder;

import com.gun0912.tedpermission.PermissionBuilder;

/**
 * TedPermission's request builder: create, configure, then check.
 */
public class TaskBuilder extends PermissionBuilder<TaskBuilder> {

    public static TaskBuilder create() {
        return new TaskBuilder();
    }

    public void check() {
        checkPermissions();
    }
}
