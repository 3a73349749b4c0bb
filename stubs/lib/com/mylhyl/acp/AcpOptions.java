// Stand-in for Acp (com.mylhyl.acp), which no registry serves: the permissions to ask for. The texts for
// the explanation dialogs are taken but not used, as the stand-in shows no dialog.
package com.mylhyl.acp;

public class AcpOptions {
    final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationalMessage(String message) {
            return this;
        }

        public Builder setRationalBtn(String text) {
            return this;
        }

        public Builder setDeniedMessage(String message) {
            return this;
        }

        public Builder setDeniedCloseBtn(String text) {
            return this;
        }

        public Builder setDeniedSettingBtn(String text) {
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
