/*
 * Holds a list of CheckAccountNameCoroutine2 messages and writes, sizes and parses it, with a
 * Builder that assembles instances. Parsing goes through the stream constructor, reached from
 * PARSER or from Builder.mergeFromInput. Building goes through buildPartial, which hands the
 * builder's list to the new instance. Builder and instances share lists where they can: the 1 bit
 * of bitField0_ marks a list the builder created and may append to, and without it the builder
 * copies before writing. The encoded size is cached in memoizedSize and reused by f.
 */
package app.items;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kk.b0_2;

public final class ItemList extends mm.h_2 implements mm.q {
    public static final ItemList DEFAULT_INSTANCE;
    public static final mm.b_2 PARSER;
    /**
     * -1 means not yet computed; c fills it on first call and reuses it after that.
     */
    public int memoizedSize;
    public final mm.c_2 unknownFields;
    /**
     * Unmodifiable after parsing or building; an instance made by the builder constructor has null
     * here until buildPartial assigns it.
     */
    public List<CheckAccountNameCoroutine2> items;
    /**
     * Three states: -1 unknown, 1 initialized, 0 not initialized; see e.
     */
    public byte memoizedIsInitialized;

    public static final class Builder extends mm.h_2.a_2
            implements mm.q {
        public List<CheckAccountNameCoroutine2> items;
        /**
         * The 1 bit set means items is an ArrayList this builder made and may append to; clear
         * means the list may be shared or unmodifiable and must be copied before any write.
         */
        public int bitField0_;

        @Override
        public mm.p b() {
            ItemList result = buildPartial();
            // Unlike buildPartial alone, this path throws b0_2 when e reports false.
            if (!result.e()) {
                throw new b0_2();
            }
            return result;
        }

        @Override
        public Object clone() {
            ItemList.Builder builder = new ItemList.Builder();
            // buildPartial clears the 1 bit, so the clone and this builder start out sharing one
            // unmodifiable list, and each copies it before its own next append.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public mm.a_2.a_3 i_4(mm.d_2 input, mm.f_2 extensionRegistry)
                throws mm.j_2 {
            mergeFromInput(input, extensionRegistry);
            return this;
        }

        @Override
        public mm.h_2.a_2 l_3() {
            ItemList.Builder builder = new ItemList.Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public mm.h_2.a_2 m(mm.h_2 message) {
            mergeFrom((ItemList) message);
            return this;
        }

        public Builder() {
            super();
            // Starts from the shared empty list with the 1 bit clear, so the first merge either
            // adopts the other list or copies it.
            this.items = Collections.emptyList();
        }

        public final ItemList buildPartial() {
            ItemList result = new ItemList(this);
            if ((this.bitField0_ & 1) == 1) {
                // The list is frozen before it is handed out and the bit is cleared, so any later
                // append by this builder goes to a fresh copy and the built instance's list never
                // changes.
                this.items = Collections.unmodifiableList(this.items);
                // 0xFFFFFFFF ^ 1 is 0xFFFFFFFE, which clears only the 1 bit.
                this.bitField0_ &= (0xFFFFFFFF ^ 1);
            }
            result.items = this.items;
            return result;
        }

        public final void mergeFrom(ItemList other) {
            // Merging the default instance does nothing, and its unknown fields are skipped too.
            if (other == ItemList.DEFAULT_INSTANCE) {
                return;
            }
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    // Takes other's list by reference and clears the bit so the next append copies
                    // first, leaving other untouched. Example: an empty builder merges [x],
                    // sharing it; merging [y] next copies to a new ArrayList [x] and appends,
                    // giving [x, y].
                    this.items = other.items;
                    this.bitField0_ &= (0xFFFFFFFF ^ 1);
                } else {
                    if ((this.bitField0_ & 1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField0_ |= 1;
                    }
                    this.items.addAll(other.items);
                }
            }
            // Runs even when other has no items, so other's unknownFields are still carried over.
            this.a = this.a.h(other.unknownFields);
        }

        public final void mergeFromInput(mm.d_2 input, mm.f_2 extensionRegistry)
                throws mm.j_2 {
            ItemList parsedMessage = null;
            try {
                PARSER.getClass();
                parsedMessage = new ItemList(input, extensionRegistry);
            } catch (mm.j_2 e) {
                // The constructor attaches its partly filled instance to the exception, and the
                // finally block merges it before the exception leaves, so the builder keeps the
                // entries read before the failure.
                parsedMessage = (ItemList) e.a;
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
        }

        @Override
        public mm.p.a_2 z(mm.d_2 input, mm.f_2 extensionRegistry)
                throws mm.j_2 {
            mergeFromInput(input, extensionRegistry);
            return this;
        }
    }

    public ItemList(mm.h_2.a_2 builder) {
        super(0);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        // items stays null here; buildPartial sets it right after this constructor returns.
        this.unknownFields = builder.a;
    }

    public ItemList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        // Leaves items null; the static block gives the default instance its empty list.
        this.unknownFields = mm.c_2.a;
    }

    // Reads entries of field 1 until the end tag; other fields are kept as raw unknown bytes.
    public ItemList(mm.d_2 input, mm.f_2 extensionRegistry) throws mm.j_2 {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        this.items = Collections.emptyList();
        mm.c_2.b_2 unknownFieldsOutput = new mm.c_2.b_2();
        mm.e_2 unknownFieldsCodedOutput = mm.e_2.j(unknownFieldsOutput, 1);
        boolean done = false;
        // The 1 bit records that a fresh ArrayList has replaced the shared empty list, so later
        // entries append to it and the finally block knows to freeze it.
        int mutableBitField0_ = 0;
        try {
            while (!done) {
                int tag = input.n();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        if ((mutableBitField0_ & 1) != 1) {
                            this.items = new ArrayList<>();
                            mutableBitField0_ |= 1;
                        }
                        // Each occurrence appends one element, so repeated entries pile up in the
                        // order they were read.
                        this.items.add(input.g(CheckAccountNameCoroutine2.PARSER, extensionRegistry));
                        break;
                    default:
                        // When q returns false the loop stops, just as it does for tag 0.
                        if (!input.q(tag, unknownFieldsCodedOutput)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (mm.j_2 e) {
            // Attaching this lets Builder.mergeFromInput recover what was parsed before the error.
            e.a = this;
            throw e;
        } catch (IOException e) {
            // Other I/O errors are rewrapped as mm.j_2 with the same message and the partial
            // result.
            mm.j_2 wrapped = new mm.j_2(e.getMessage());
            wrapped.a = this;
            throw wrapped;
        } finally {
            // Runs on success and on failure, so even a partly parsed instance exposes an
            // unmodifiable list.
            if ((mutableBitField0_ & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                unknownFieldsCodedOutput.i();
            } catch (IOException e) {
                // a failed flush is ignored; the bytes collected so far are kept
            } finally {
                // The inner finally sets unknownFields whether or not the flush succeeds.
                this.unknownFields = unknownFieldsOutput.h();
            }
        }
    }

    @Override
    public mm.p.a_2 d() {
        return new ItemList.Builder();
    }

    @Override
    public mm.p.a_2 a() {
        ItemList.Builder builder = new ItemList.Builder();
        // The new builder starts out sharing this instance's list and copies it only when it
        // appends.
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void f(mm.e_2 output) {
        // Fills memoizedSize before writing; each item then goes out under field number 1,
        // followed by the raw unknown bytes.
        c();
        for (int i = 0; i < this.items.size(); i++) {
            output.o(1, this.items.get(i));
        }
        output.r(this.unknownFields);
    }

    @Override
    public final int c() {
        int size = this.memoizedSize;
        // The cache is not refreshed if items or unknownFields are replaced after the first call.
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.items.size(); i++) {
            size += mm.e_2.d(1, this.items.get(i));
        }
        size += this.unknownFields.size();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean e() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No field is checked: a stored -1 becomes 1 and the result is true, so only a stored 0
        // makes b throw.
        this.memoizedIsInitialized = 1;
        return true;
    }

    static {
        DEFAULT_INSTANCE = new ItemList();
        PARSER = new mm.b_2() {
            @Override
            public final Object a(mm.d_2 input, mm.f_2 extensionRegistry)
                    throws mm.j_2 {
                // Each parse constructs a new instance through the stream constructor.
                return new ItemList(input, extensionRegistry);
            }
        };
        // Assigned here because the no-arg constructor leaves items null.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }
}
