// Stand-in for the Udesk customer-service SDK (cn.udesk), not available here: the user profile a
// chat opens with.
package cn.udesk.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UdeskConfig {

    private final Map<String, String> defaultUserInfo;
    private final Map<String, String> definedUserTextField;

    private UdeskConfig(Builder builder) {
        defaultUserInfo = Collections.unmodifiableMap(new HashMap<>(builder.defaultUserInfo));
        definedUserTextField = Collections.unmodifiableMap(new HashMap<>(builder.definedUserTextField));
    }

    public Map<String, String> getDefaultUserInfo() {
        return defaultUserInfo;
    }

    public Map<String, String> getDefinedUserTextField() {
        return definedUserTextField;
    }

    public static class Builder {
        private Map<String, String> defaultUserInfo = new HashMap<>();
        private Map<String, String> definedUserTextField = new HashMap<>();

        public Builder setDefaultUserInfo(Map<String, String> info) {
            defaultUserInfo = info == null ? new HashMap<>() : info;
            return this;
        }

        public Builder setDefinedUserTextField(Map<String, String> fields) {
            definedUserTextField = fields == null ? new HashMap<>() : fields;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
