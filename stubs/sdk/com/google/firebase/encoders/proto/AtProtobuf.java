// Stand-in for firebase-encoders-proto's AtProtobuf (not served), as app/util/MessageFormatter.kt names
// it: builds the protobuf field tag property of a FieldDescriptor.
package com.google.firebase.encoders.proto;

public final class AtProtobuf {
    private int tag;

    public static AtProtobuf builder() {
        return new AtProtobuf();
    }

    public AtProtobuf tag(int tag) {
        this.tag = tag;
        return this;
    }

    public AtProtobuf build() {
        AtProtobuf built = new AtProtobuf();
        built.tag = tag;
        return built;
    }
}
