/*
 * Models a message made of an action string and one ParamsBean holding zzsino, token, tpe, lang,
 * push and a did list. The getters and setters only store and return values and set no defaults,
 * so every field is null until set. toString nests the ParamsBean text inside the outer text.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import java.util.List;

public class TokenBandAll {

    private String action;
    /**
     * A null params prints as params=null in toString.
     */
    private ParamsBean params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "TokenBandAll{" +
                "action='" + action + '\'' +
                ", params=" + params +
                '}';
    }

    public static class ParamsBean {

        private String zzsino;
        private String token;
        private String tpe;
        private String lang;
        private String push;
        /**
         * setDid stores the list reference as given, so later changes the caller makes to that
         * list show through getDid and toString.
         */
        private List<String> did;

        public String getZzsino() {
            return zzsino;
        }

        public void setZzsino(String zzsino) {
            this.zzsino = zzsino;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTpe() {
            return tpe;
        }

        public void setTpe(String tpe) {
            this.tpe = tpe;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public List<String> getDid() {
            return did;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "zzsino='" + zzsino + '\'' +
                    ", token='" + token + '\'' +
                    ", tpe='" + tpe + '\'' +
                    ", lang='" + lang + '\'' +
                    ", push='" + push + '\'' +
                    ", did=" + did +
                    '}';
        }

        public void setDid(List<String> did) {
            this.did = did;
        }
    }
}
