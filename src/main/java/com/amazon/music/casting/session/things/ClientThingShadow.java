/*
 * Gson model of a client's shadow document, with a state section holding desired and reported
 * nodes and a metadata section of the same shape whose leaves are per-field timestamps. Outgoing
 * documents are built through the nested builders, which can set only state, so version, timestamp
 * and metadata come only from deserialized documents. Each node builder collects optional fields
 * and passes them to a package-private constructor, and ClientThingShadow.Builder wraps the two
 * built nodes in a State. Any field left unset stays null, and toString on each class prints its
 * fields for logging.
 */
package com.amazon.music.casting.session.things;

import com.google.gson.annotations.Expose;

public class ClientThingShadow {

    @Expose
    private State state;
    @Expose
    private Metadata metadata;

    private Long version;

    private Long timestamp;

    /**
     * Private, so code outside this class creates instances only through Builder or reflective
     * deserialization.
     */
    private ClientThingShadow(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Long getVersion() {
        return version;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "ClientThingShadow{" +
                "state=" + state +
                ", metadata=" + metadata +
                ", version=" + version +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Builds a document whose state holds only the nodes that were given. For example,
     * withReportedNode(r).build() yields state.desired null and state.reported r.
     */
    public static class Builder {

        @Expose
        private State.DesiredNode desired;

        @Expose
        private State.ReportedNode reported;

        public Builder withDesiredNode(State.DesiredNode desiredNode) {
            this.desired = desiredNode;
            return this;
        }

        public Builder withReportedNode(State.ReportedNode reportedNode) {
            this.reported = reportedNode;
            return this;
        }

        /**
         * Each call creates a new State from the builder's current nodes. Nodes themselves are
         * shared, not copied.
         */
        public ClientThingShadow build() {
            return new ClientThingShadow(new State(desired, reported));
        }

    }

    /**
     * Mirrors the state section of the document. Either node may be null when the document or
     * builder left it out.
     */
    public static class State {

        @Expose
        private DesiredNode desired;

        @Expose
        private ReportedNode reported;

        State(DesiredNode desired, ReportedNode reported) {
            this.desired = desired;
            this.reported = reported;
        }

        public DesiredNode getDesiredNode() {
            return desired;
        }

        public ReportedNode getReportedNode() {
            return reported;
        }

        @Override
        public String toString() {
            return "State{" +
                    "desired=" + desired +
                    ", reported=" + reported +
                    '}';
        }

        /**
         * Requested changes. The disconnect and connect fields are independent, and the code does
         * not require any of them to be set.
         */
        public static class DesiredNode {

            @Expose
            private String disconnectFrom;
            @Expose
            private String disconnectReason;
            @Expose
            private String connectTo;
            @Expose
            private String connectToName;

            DesiredNode(String disconnectFrom, String disconnectReason, String connectTo, String connectToName) {
                this.disconnectFrom = disconnectFrom;
                this.disconnectReason = disconnectReason;
                this.connectTo = connectTo;
                this.connectToName = connectToName;
            }

            public String getDisconnectReason() {
                return disconnectReason;
            }

            public String getDisconnectFrom() {
                return disconnectFrom;
            }

            public String getConnectTo() {
                return connectTo;
            }

            public String getConnectToName() {
                return connectToName;
            }

            @Override
            public String toString() {
                return "Desired{" +
                        "disconnectFrom=" + disconnectFrom +
                        ", disconnectReason=" + disconnectReason +
                        ", connectTo=" + connectTo +
                        ", connectToName=" + connectToName +
                        '}';
            }

            /**
             * Collects desired fields in any order. Fields never set are passed to the constructor
             * as null.
             */
            public static class Builder {

                @Expose
                private String disconnectFrom;
                @Expose
                private String disconnectReason;
                @Expose
                private String connectTo;
                @Expose
                private String connectToName;

                public Builder withDisconnectFrom(String disconnectFrom) {
                    this.disconnectFrom = disconnectFrom;
                    return this;
                }

                public Builder withDisconnectReason(String disconnectReason) {
                    this.disconnectReason = disconnectReason;
                    return this;
                }

                public Builder withConnectTo(String connectTo) {
                    this.connectTo = connectTo;
                    return this;
                }

                public Builder withConnectToName(String connectToName) {
                    this.connectToName = connectToName;
                    return this;
                }

                public DesiredNode build() {
                    return new DesiredNode(disconnectFrom, disconnectReason, connectTo, connectToName);
                }

            }

        }

        /**
         * Status as reported by the device. The flags are boxed Booleans, so each one may be null
         * when absent as well as true or false.
         */
        public static class ReportedNode {

            @Expose
            private String connectedTo;
            @Expose
            private Boolean isOnline;
            @Expose
            private Boolean abnormalDisconnect;
            @Expose
            private AllowedParentalControls allowedParentalControls;
            @Expose
            private String connectionType;

            ReportedNode(String connectedTo, Boolean isOnline, Boolean abnormalDisconnect, AllowedParentalControls allowedParentalControls, String connectionType) {
                this.connectedTo = connectedTo;
                this.isOnline = isOnline;
                this.abnormalDisconnect = abnormalDisconnect;
                this.allowedParentalControls = allowedParentalControls;
                this.connectionType = connectionType;
            }

            public String getConnectedTo() {
                return connectedTo;
            }

            /**
             * Named getIsOnline to match the isOnline field as it stands. connectionType has no
             * getter and is visible only through toString.
             */
            public Boolean getIsOnline() {
                return isOnline;
            }

            public Boolean getAbnormalDisconnect() {
                return abnormalDisconnect;
            }

            public AllowedParentalControls getAllowedParentalControls() {
                return allowedParentalControls;
            }

            @Override
            public String toString() {
                return "Reported{" +
                        "connectedTo=" + connectedTo +
                        ", isOnline=" + isOnline +
                        ", abnormalDisconnect=" + abnormalDisconnect +
                        ", allowedParentalControls=" + allowedParentalControls +
                        ", connectionType=" + connectionType +
                        '}';
            }

            /**
             * Same pattern as the desired builder. Unset fields, including
             * allowedParentalControls, reach the constructor as null.
             */
            public static class Builder {

                @Expose
                private String connectedTo;
                @Expose
                private Boolean isOnline;
                @Expose
                private Boolean abnormalDisconnect;
                @Expose
                private AllowedParentalControls allowedParentalControls;
                @Expose
                private String connectionType;

                public Builder withConnectedTo(String connectedTo) {
                    this.connectedTo = connectedTo;
                    return this;
                }

                public Builder withIsOnline(Boolean isOnline){
                    this.isOnline = isOnline;
                    return this;
                }

                public Builder withAbnormalDisconnect(Boolean abnormalDisconnect) {
                    this.abnormalDisconnect = abnormalDisconnect;
                    return this;
                }

                public Builder withAllowedParentalControls(AllowedParentalControls allowedParentalControls) {
                    this.allowedParentalControls = allowedParentalControls;
                    return this;
                }

                public Builder withConnectionType(String connectionType) {
                    this.connectionType = connectionType;
                    return this;
                }

                public ReportedNode build() {
                    return new ReportedNode(connectedTo, isOnline, abnormalDisconnect, allowedParentalControls, connectionType);
                }

            }

            /**
             * Public field with no constructor, so it is filled only by deserialization or by
             * direct assignment.
             */
            public static class AllowedParentalControls {

                /**
                 * Boxed, so null means the field was absent, which is distinct from false.
                 */
                @Expose
                public Boolean hasExplicitLanguage;

                @Override
                public String toString() {
                    return "AllowedParentalControls{" +
                            "hasExplicitLanguage=" + hasExplicitLanguage +
                            '}';
                }

            }

        }
    }

    /**
     * Holds the timestamp that goes with each state field. No builder creates it, so it is
     * populated only when a received document is deserialized.
     */
    public static class Metadata {

        @Expose
        public DesiredNode desired;

        @Expose
        public ReportedNode reported;

        /**
         * Package-private and used by no code in this class, so instances come from
         * deserialization.
         */
        Metadata(DesiredNode desired, ReportedNode reported) {
            this.desired = desired;
            this.reported = reported;
        }

        public DesiredNode getDesiredNode() {
            return desired;
        }

        public ReportedNode getReportedNode() {
            return reported;
        }

        @Override
        public String toString() {
            return "Metadata{" +
                    "desired=" + desired +
                    ", reported=" + reported +
                    '}';
        }

        /**
         * Has the same field names as State.DesiredNode, each wrapping its timestamp in a
         * Timestamp object.
         */
        public static class DesiredNode {

            @Expose
            public Timestamp disconnectFrom;
            @Expose
            public Timestamp disconnectReason;
            @Expose
            public Timestamp connectTo;
            @Expose
            public Timestamp connectToName;

            DesiredNode(Timestamp disconnectFrom, Timestamp disconnectReason, Timestamp connectTo, Timestamp connectToName) {
                this.disconnectFrom = disconnectFrom;
                this.disconnectReason = disconnectReason;
                this.connectTo = connectTo;
                this.connectToName = connectToName;
            }

            public Timestamp getDisconnectReason() {
                return disconnectReason;
            }

            public Timestamp getDisconnectFrom() {
                return disconnectFrom;
            }

            public Timestamp getConnectTo() {
                return connectTo;
            }

            public Timestamp getConnectToName() {
                return connectToName;
            }

            @Override
            public String toString() {
                return "Desired{" +
                        "disconnectFrom=" + disconnectFrom +
                        ", disconnectReason=" + disconnectReason +
                        ", connectTo=" + connectTo +
                        ", connectToName=" + connectToName +
                        '}';
            }

        }

        /**
         * Covers connectedTo, isOnline, allowedParentalControls and abnormalDisconnect. There is
         * no Timestamp entry for connectionType.
         */
        public static class ReportedNode {

            @Expose
            public Timestamp connectedTo;
            @Expose
            public Timestamp isOnline;
            @Expose
            public Timestamp allowedParentalControls;
            @Expose
            public Timestamp abnormalDisconnect;

            /**
             * The parameter order differs from State.ReportedNode, with allowedParentalControls
             * placed before abnormalDisconnect, so callers must match this order.
             */
            ReportedNode(Timestamp connectedTo, Timestamp isOnline, Timestamp allowedParentalControls, Timestamp abnormalDisconnect) {
                this.connectedTo = connectedTo;
                this.isOnline = isOnline;
                this.allowedParentalControls = allowedParentalControls;
                this.abnormalDisconnect = abnormalDisconnect;
            }

            public Timestamp getConnectedTo() {
                return connectedTo;
            }

            public Timestamp getIsOnline () {
                return isOnline;
            }

            public Timestamp getAllowedParentalControls() {
                return allowedParentalControls;
            }

            public Timestamp getAbnormalDisconnect() {
                return abnormalDisconnect;
            }

            @Override
            public String toString() {
                return "Reported{" +
                        "connectedTo=" + connectedTo +
                        ", isOnline=" + isOnline +
                        ", allowedParentalControls=" + allowedParentalControls +
                        ", abnormalDisconnect=" + abnormalDisconnect +
                        '}';
            }
        }

        /**
         * Wraps the single timestamp value that the document holds for each field. The value is a
         * boxed Long and is null when absent.
         */
        public static class Timestamp {

            @Expose
            public Long timestamp;

            public Long getTimestamp() {
                return timestamp;
            }

            @Override
            public String toString() {
                return "{" +
                        "timestamp=" + timestamp +
                        '}';
            }
        }
    }
}
