package com.zenratra.account.r;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Account {
    private Account() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface AccountRegReqOrBuilder extends MessageLiteOrBuilder {
        public abstract String getAccountId();

        public abstract ByteString getAccountIdBytes();

        public abstract int getFrom();

        public abstract String getLanguage();

        public abstract ByteString getLanguageBytes();

        public abstract String getOldRegReqId();

        public abstract ByteString getOldRegReqIdBytes();

        public abstract User getUser();

        public abstract boolean hasUser();
    }

    public interface AccountRegRespOrBuilder extends MessageLiteOrBuilder {
        public abstract String getRegReqId();

        public abstract ByteString getRegReqIdBytes();
    }

    public interface AccountCodeVerifyReqOrBuilder extends MessageLiteOrBuilder {
        public abstract int getRegFrom();

        public abstract String getRegReqId();

        public abstract ByteString getRegReqIdBytes();

        public abstract String getVerificationCode();

        public abstract ByteString getVerificationCodeBytes();
    }

    public interface AccountCodeVerifyRespOrBuilder extends MessageLiteOrBuilder {
        public abstract int getAid();

        public abstract String getUserId();

        public abstract ByteString getUserIdBytes();

        public abstract int getVerificationResult();
    }

    public interface AccountQueryReqOrBuilder extends MessageLiteOrBuilder {
        public abstract User getUser();

        public abstract boolean hasUser();
    }

    public interface AccountQueryRespOrBuilder extends MessageLiteOrBuilder {
        public abstract String getAccountId();

        public abstract ByteString getAccountIdBytes();
    }

    public interface UserOrBuilder extends MessageLiteOrBuilder {
        public abstract int getArchiveId();

        public abstract String getBundleId();

        public abstract ByteString getBundleIdBytes();

        public abstract String getUserId();

        public abstract ByteString getUserIdBytes();
    }

    public static final class User extends GeneratedMessageLite<User, User.Builder> implements UserOrBuilder {
        public static final int ARCHIVE_ID_FIELD_NUMBER = 3;
        public static final int BUNDLE_ID_FIELD_NUMBER = 2;
        private static final User DEFAULT_INSTANCE;
        private static volatile Parser<User> PARSER = null;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int archiveId_;
        private String bundleId_ = "";
        private String userId_ = "";

        private User() {
        }

        @Override // com.zenratra.account.r.Account.UserOrBuilder
        public String getUserId() {
            return this.userId_;
        }

        @Override // com.zenratra.account.r.Account.UserOrBuilder
        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId_);
        }

        private void setUserId(String value) {
            if (value != null) {
                this.userId_ = value;
                return;
            }
            throw null;
        }

        private void setUserIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.userId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearUserId() {
            this.userId_ = getDefaultInstance().getUserId();
        }

        @Override // com.zenratra.account.r.Account.UserOrBuilder
        public String getBundleId() {
            return this.bundleId_;
        }

        @Override // com.zenratra.account.r.Account.UserOrBuilder
        public ByteString getBundleIdBytes() {
            return ByteString.copyFromUtf8(this.bundleId_);
        }

        private void setBundleId(String value) {
            if (value != null) {
                this.bundleId_ = value;
                return;
            }
            throw null;
        }

        private void setBundleIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.bundleId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearBundleId() {
            this.bundleId_ = getDefaultInstance().getBundleId();
        }

        @Override // com.zenratra.account.r.Account.UserOrBuilder
        public int getArchiveId() {
            return this.archiveId_;
        }

        private void setArchiveId(int value) {
            this.archiveId_ = value;
        }

        private void clearArchiveId() {
            this.archiveId_ = 0;
        }

        public static User parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static User parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static User parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static User parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static User parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static User parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static User parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static User parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static User parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(User prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<User, Builder> implements UserOrBuilder {
            private Builder() {
                super(User.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.UserOrBuilder
            public String getUserId() {
                return this.instance.getUserId();
            }

            @Override // com.zenratra.account.r.Account.UserOrBuilder
            public ByteString getUserIdBytes() {
                return this.instance.getUserIdBytes();
            }

            public Builder setUserId(String value) {
                copyOnWrite();
                this.instance.setUserId(value);
                return this;
            }

            public Builder setUserIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUserIdBytes(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                this.instance.clearUserId();
                return this;
            }

            @Override // com.zenratra.account.r.Account.UserOrBuilder
            public String getBundleId() {
                return this.instance.getBundleId();
            }

            @Override // com.zenratra.account.r.Account.UserOrBuilder
            public ByteString getBundleIdBytes() {
                return this.instance.getBundleIdBytes();
            }

            public Builder setBundleId(String value) {
                copyOnWrite();
                this.instance.setBundleId(value);
                return this;
            }

            public Builder setBundleIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBundleIdBytes(value);
                return this;
            }

            public Builder clearBundleId() {
                copyOnWrite();
                this.instance.clearBundleId();
                return this;
            }

            @Override // com.zenratra.account.r.Account.UserOrBuilder
            public int getArchiveId() {
                return this.instance.getArchiveId();
            }

            public Builder setArchiveId(int value) {
                copyOnWrite();
                this.instance.setArchiveId(value);
                return this;
            }

            public Builder clearArchiveId() {
                copyOnWrite();
                this.instance.clearArchiveId();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new User();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0004", new Object[]{"userId_", "bundleId_", "archiveId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<User> parser = PARSER;
                    if (parser == null) {
                        synchronized (User.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            User defaultInstance = new User();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(User.class, defaultInstance);
        }

        public static User getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<User> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AccountQueryReq extends GeneratedMessageLite<AccountQueryReq, AccountQueryReq.Builder> implements AccountQueryReqOrBuilder {
        private static final AccountQueryReq DEFAULT_INSTANCE;
        private static volatile Parser<AccountQueryReq> PARSER = null;
        public static final int USER_FIELD_NUMBER = 1;
        private User user_;

        private AccountQueryReq() {
        }

        @Override // com.zenratra.account.r.Account.AccountQueryReqOrBuilder
        public boolean hasUser() {
            return this.user_ != null;
        }

        @Override // com.zenratra.account.r.Account.AccountQueryReqOrBuilder
        public User getUser() {
            User user = this.user_;
            return user == null ? User.getDefaultInstance() : user;
        }

        private void setUser(User.Builder value) {
            this.user_ = value.build();
        }

        private void setUser(User value) {
            if (value != null) {
                this.user_ = value;
                return;
            }
            throw null;
        }

        private void mergeUser(User value) {
            if (value != null) {
                User user = this.user_;
                if (user == null || user == User.getDefaultInstance()) {
                    this.user_ = value;
                } else {
                    this.user_ = User.newBuilder(this.user_).mergeFrom(value).buildPartial();
                }
            } else {
                throw null;
            }
        }

        private void clearUser() {
            this.user_ = null;
        }

        public static AccountQueryReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountQueryReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountQueryReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountQueryReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountQueryReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountQueryReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountQueryReq parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountQueryReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountQueryReq parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountQueryReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountQueryReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountQueryReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AccountQueryReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AccountQueryReq, Builder> implements AccountQueryReqOrBuilder {
            private Builder() {
                super(AccountQueryReq.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.AccountQueryReqOrBuilder
            public boolean hasUser() {
                return this.instance.hasUser();
            }

            @Override // com.zenratra.account.r.Account.AccountQueryReqOrBuilder
            public User getUser() {
                return this.instance.getUser();
            }

            public Builder setUser(User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUser((User.Builder) builderForValue);
                return this;
            }

            public Builder setUser(User value) {
                copyOnWrite();
                this.instance.setUser(value);
                return this;
            }

            public Builder mergeUser(User value) {
                copyOnWrite();
                this.instance.mergeUser(value);
                return this;
            }

            public Builder clearUser() {
                copyOnWrite();
                this.instance.clearUser();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AccountQueryReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"user_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AccountQueryReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (AccountQueryReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AccountQueryReq defaultInstance = new AccountQueryReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AccountQueryReq.class, defaultInstance);
        }

        public static AccountQueryReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountQueryReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AccountQueryResp extends GeneratedMessageLite<AccountQueryResp, AccountQueryResp.Builder> implements AccountQueryRespOrBuilder {
        public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
        private static final AccountQueryResp DEFAULT_INSTANCE;
        private static volatile Parser<AccountQueryResp> PARSER;
        private String accountId_ = "";

        private AccountQueryResp() {
        }

        @Override // com.zenratra.account.r.Account.AccountQueryRespOrBuilder
        public String getAccountId() {
            return this.accountId_;
        }

        @Override // com.zenratra.account.r.Account.AccountQueryRespOrBuilder
        public ByteString getAccountIdBytes() {
            return ByteString.copyFromUtf8(this.accountId_);
        }

        private void setAccountId(String value) {
            if (value != null) {
                this.accountId_ = value;
                return;
            }
            throw null;
        }

        private void setAccountIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.accountId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearAccountId() {
            this.accountId_ = getDefaultInstance().getAccountId();
        }

        public static AccountQueryResp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountQueryResp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountQueryResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountQueryResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountQueryResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountQueryResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountQueryResp parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountQueryResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountQueryResp parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountQueryResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountQueryResp parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountQueryResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AccountQueryResp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AccountQueryResp, Builder> implements AccountQueryRespOrBuilder {
            private Builder() {
                super(AccountQueryResp.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.AccountQueryRespOrBuilder
            public String getAccountId() {
                return this.instance.getAccountId();
            }

            @Override // com.zenratra.account.r.Account.AccountQueryRespOrBuilder
            public ByteString getAccountIdBytes() {
                return this.instance.getAccountIdBytes();
            }

            public Builder setAccountId(String value) {
                copyOnWrite();
                this.instance.setAccountId(value);
                return this;
            }

            public Builder setAccountIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAccountIdBytes(value);
                return this;
            }

            public Builder clearAccountId() {
                copyOnWrite();
                this.instance.clearAccountId();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AccountQueryResp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"accountId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AccountQueryResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (AccountQueryResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AccountQueryResp defaultInstance = new AccountQueryResp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AccountQueryResp.class, defaultInstance);
        }

        public static AccountQueryResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountQueryResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AccountRegReq extends GeneratedMessageLite<AccountRegReq, AccountRegReq.Builder> implements AccountRegReqOrBuilder {
        public static final int ACCOUNT_ID_FIELD_NUMBER = 2;
        private static final AccountRegReq DEFAULT_INSTANCE;
        public static final int FROM_FIELD_NUMBER = 5;
        public static final int LANGUAGE_FIELD_NUMBER = 3;
        public static final int OLD_REG_REQ_ID_FIELD_NUMBER = 4;
        private static volatile Parser<AccountRegReq> PARSER = null;
        public static final int USER_FIELD_NUMBER = 1;
        private String accountId_ = "";
        private int from_;
        private String language_ = "";
        private String oldRegReqId_ = "";
        private User user_;

        private AccountRegReq() {
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public boolean hasUser() {
            return this.user_ != null;
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public User getUser() {
            User user = this.user_;
            return user == null ? User.getDefaultInstance() : user;
        }

        private void setUser(User.Builder value) {
            this.user_ = value.build();
        }

        private void setUser(User value) {
            if (value != null) {
                this.user_ = value;
                return;
            }
            throw null;
        }

        private void mergeUser(User value) {
            if (value != null) {
                User user = this.user_;
                if (user == null || user == User.getDefaultInstance()) {
                    this.user_ = value;
                } else {
                    this.user_ = User.newBuilder(this.user_).mergeFrom(value).buildPartial();
                }
            } else {
                throw null;
            }
        }

        private void clearUser() {
            this.user_ = null;
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public String getAccountId() {
            return this.accountId_;
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public ByteString getAccountIdBytes() {
            return ByteString.copyFromUtf8(this.accountId_);
        }

        private void setAccountId(String value) {
            if (value != null) {
                this.accountId_ = value;
                return;
            }
            throw null;
        }

        private void setAccountIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.accountId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearAccountId() {
            this.accountId_ = getDefaultInstance().getAccountId();
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public String getLanguage() {
            return this.language_;
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public ByteString getLanguageBytes() {
            return ByteString.copyFromUtf8(this.language_);
        }

        private void setLanguage(String value) {
            if (value != null) {
                this.language_ = value;
                return;
            }
            throw null;
        }

        private void setLanguageBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.language_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearLanguage() {
            this.language_ = getDefaultInstance().getLanguage();
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public String getOldRegReqId() {
            return this.oldRegReqId_;
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public ByteString getOldRegReqIdBytes() {
            return ByteString.copyFromUtf8(this.oldRegReqId_);
        }

        private void setOldRegReqId(String value) {
            if (value != null) {
                this.oldRegReqId_ = value;
                return;
            }
            throw null;
        }

        private void setOldRegReqIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.oldRegReqId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearOldRegReqId() {
            this.oldRegReqId_ = getDefaultInstance().getOldRegReqId();
        }

        @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
        public int getFrom() {
            return this.from_;
        }

        private void setFrom(int value) {
            this.from_ = value;
        }

        private void clearFrom() {
            this.from_ = 0;
        }

        public static AccountRegReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountRegReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountRegReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountRegReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountRegReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountRegReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountRegReq parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountRegReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountRegReq parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountRegReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountRegReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountRegReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AccountRegReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AccountRegReq, Builder> implements AccountRegReqOrBuilder {
            private Builder() {
                super(AccountRegReq.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public boolean hasUser() {
                return this.instance.hasUser();
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public User getUser() {
                return this.instance.getUser();
            }

            public Builder setUser(User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUser((User.Builder) builderForValue);
                return this;
            }

            public Builder setUser(User value) {
                copyOnWrite();
                this.instance.setUser(value);
                return this;
            }

            public Builder mergeUser(User value) {
                copyOnWrite();
                this.instance.mergeUser(value);
                return this;
            }

            public Builder clearUser() {
                copyOnWrite();
                this.instance.clearUser();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public String getAccountId() {
                return this.instance.getAccountId();
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public ByteString getAccountIdBytes() {
                return this.instance.getAccountIdBytes();
            }

            public Builder setAccountId(String value) {
                copyOnWrite();
                this.instance.setAccountId(value);
                return this;
            }

            public Builder setAccountIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAccountIdBytes(value);
                return this;
            }

            public Builder clearAccountId() {
                copyOnWrite();
                this.instance.clearAccountId();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public String getLanguage() {
                return this.instance.getLanguage();
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public ByteString getLanguageBytes() {
                return this.instance.getLanguageBytes();
            }

            public Builder setLanguage(String value) {
                copyOnWrite();
                this.instance.setLanguage(value);
                return this;
            }

            public Builder setLanguageBytes(ByteString value) {
                copyOnWrite();
                this.instance.setLanguageBytes(value);
                return this;
            }

            public Builder clearLanguage() {
                copyOnWrite();
                this.instance.clearLanguage();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public String getOldRegReqId() {
                return this.instance.getOldRegReqId();
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public ByteString getOldRegReqIdBytes() {
                return this.instance.getOldRegReqIdBytes();
            }

            public Builder setOldRegReqId(String value) {
                copyOnWrite();
                this.instance.setOldRegReqId(value);
                return this;
            }

            public Builder setOldRegReqIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setOldRegReqIdBytes(value);
                return this;
            }

            public Builder clearOldRegReqId() {
                copyOnWrite();
                this.instance.clearOldRegReqId();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountRegReqOrBuilder
            public int getFrom() {
                return this.instance.getFrom();
            }

            public Builder setFrom(int value) {
                copyOnWrite();
                this.instance.setFrom(value);
                return this;
            }

            public Builder clearFrom() {
                copyOnWrite();
                this.instance.clearFrom();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AccountRegReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0004", new Object[]{"user_", "accountId_", "language_", "oldRegReqId_", "from_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AccountRegReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (AccountRegReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AccountRegReq defaultInstance = new AccountRegReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AccountRegReq.class, defaultInstance);
        }

        public static AccountRegReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountRegReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AccountRegResp extends GeneratedMessageLite<AccountRegResp, AccountRegResp.Builder> implements AccountRegRespOrBuilder {
        private static final AccountRegResp DEFAULT_INSTANCE;
        private static volatile Parser<AccountRegResp> PARSER = null;
        public static final int REG_REQ_ID_FIELD_NUMBER = 1;
        private String regReqId_ = "";

        private AccountRegResp() {
        }

        @Override // com.zenratra.account.r.Account.AccountRegRespOrBuilder
        public String getRegReqId() {
            return this.regReqId_;
        }

        @Override // com.zenratra.account.r.Account.AccountRegRespOrBuilder
        public ByteString getRegReqIdBytes() {
            return ByteString.copyFromUtf8(this.regReqId_);
        }

        private void setRegReqId(String value) {
            if (value != null) {
                this.regReqId_ = value;
                return;
            }
            throw null;
        }

        private void setRegReqIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.regReqId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearRegReqId() {
            this.regReqId_ = getDefaultInstance().getRegReqId();
        }

        public static AccountRegResp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountRegResp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountRegResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountRegResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountRegResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountRegResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountRegResp parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountRegResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountRegResp parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountRegResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountRegResp parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountRegResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AccountRegResp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AccountRegResp, Builder> implements AccountRegRespOrBuilder {
            private Builder() {
                super(AccountRegResp.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.AccountRegRespOrBuilder
            public String getRegReqId() {
                return this.instance.getRegReqId();
            }

            @Override // com.zenratra.account.r.Account.AccountRegRespOrBuilder
            public ByteString getRegReqIdBytes() {
                return this.instance.getRegReqIdBytes();
            }

            public Builder setRegReqId(String value) {
                copyOnWrite();
                this.instance.setRegReqId(value);
                return this;
            }

            public Builder setRegReqIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setRegReqIdBytes(value);
                return this;
            }

            public Builder clearRegReqId() {
                copyOnWrite();
                this.instance.clearRegReqId();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AccountRegResp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"regReqId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AccountRegResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (AccountRegResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AccountRegResp defaultInstance = new AccountRegResp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AccountRegResp.class, defaultInstance);
        }

        public static AccountRegResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountRegResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AccountCodeVerifyReq extends GeneratedMessageLite<AccountCodeVerifyReq, AccountCodeVerifyReq.Builder> implements AccountCodeVerifyReqOrBuilder {
        private static final AccountCodeVerifyReq DEFAULT_INSTANCE;
        private static volatile Parser<AccountCodeVerifyReq> PARSER = null;
        public static final int REG_FROM_FIELD_NUMBER = 3;
        public static final int REG_REQ_ID_FIELD_NUMBER = 2;
        public static final int VERIFICATION_CODE_FIELD_NUMBER = 1;
        private int regFrom_;
        private String regReqId_ = "";
        private String verificationCode_ = "";

        private AccountCodeVerifyReq() {
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
        public String getVerificationCode() {
            return this.verificationCode_;
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
        public ByteString getVerificationCodeBytes() {
            return ByteString.copyFromUtf8(this.verificationCode_);
        }

        private void setVerificationCode(String value) {
            if (value != null) {
                this.verificationCode_ = value;
                return;
            }
            throw null;
        }

        private void setVerificationCodeBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.verificationCode_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearVerificationCode() {
            this.verificationCode_ = getDefaultInstance().getVerificationCode();
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
        public String getRegReqId() {
            return this.regReqId_;
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
        public ByteString getRegReqIdBytes() {
            return ByteString.copyFromUtf8(this.regReqId_);
        }

        private void setRegReqId(String value) {
            if (value != null) {
                this.regReqId_ = value;
                return;
            }
            throw null;
        }

        private void setRegReqIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.regReqId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearRegReqId() {
            this.regReqId_ = getDefaultInstance().getRegReqId();
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
        public int getRegFrom() {
            return this.regFrom_;
        }

        private void setRegFrom(int value) {
            this.regFrom_ = value;
        }

        private void clearRegFrom() {
            this.regFrom_ = 0;
        }

        public static AccountCodeVerifyReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountCodeVerifyReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountCodeVerifyReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountCodeVerifyReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountCodeVerifyReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountCodeVerifyReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountCodeVerifyReq parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountCodeVerifyReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountCodeVerifyReq parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountCodeVerifyReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountCodeVerifyReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountCodeVerifyReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AccountCodeVerifyReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AccountCodeVerifyReq, Builder> implements AccountCodeVerifyReqOrBuilder {
            private Builder() {
                super(AccountCodeVerifyReq.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
            public String getVerificationCode() {
                return this.instance.getVerificationCode();
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
            public ByteString getVerificationCodeBytes() {
                return this.instance.getVerificationCodeBytes();
            }

            public Builder setVerificationCode(String value) {
                copyOnWrite();
                this.instance.setVerificationCode(value);
                return this;
            }

            public Builder setVerificationCodeBytes(ByteString value) {
                copyOnWrite();
                this.instance.setVerificationCodeBytes(value);
                return this;
            }

            public Builder clearVerificationCode() {
                copyOnWrite();
                this.instance.clearVerificationCode();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
            public String getRegReqId() {
                return this.instance.getRegReqId();
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
            public ByteString getRegReqIdBytes() {
                return this.instance.getRegReqIdBytes();
            }

            public Builder setRegReqId(String value) {
                copyOnWrite();
                this.instance.setRegReqId(value);
                return this;
            }

            public Builder setRegReqIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setRegReqIdBytes(value);
                return this;
            }

            public Builder clearRegReqId() {
                copyOnWrite();
                this.instance.clearRegReqId();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyReqOrBuilder
            public int getRegFrom() {
                return this.instance.getRegFrom();
            }

            public Builder setRegFrom(int value) {
                copyOnWrite();
                this.instance.setRegFrom(value);
                return this;
            }

            public Builder clearRegFrom() {
                copyOnWrite();
                this.instance.clearRegFrom();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AccountCodeVerifyReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0004", new Object[]{"verificationCode_", "regReqId_", "regFrom_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AccountCodeVerifyReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (AccountCodeVerifyReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AccountCodeVerifyReq defaultInstance = new AccountCodeVerifyReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AccountCodeVerifyReq.class, defaultInstance);
        }

        public static AccountCodeVerifyReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountCodeVerifyReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AccountCodeVerifyResp extends GeneratedMessageLite<AccountCodeVerifyResp, AccountCodeVerifyResp.Builder> implements AccountCodeVerifyRespOrBuilder {
        public static final int AID_FIELD_NUMBER = 3;
        private static final AccountCodeVerifyResp DEFAULT_INSTANCE;
        private static volatile Parser<AccountCodeVerifyResp> PARSER = null;
        public static final int USER_ID_FIELD_NUMBER = 2;
        public static final int VERIFICATION_RESULT_FIELD_NUMBER = 1;
        private int aid_;
        private int verificationResult_;
        private String userId_ = "";

        private AccountCodeVerifyResp() {
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
        public int getVerificationResult() {
            return this.verificationResult_;
        }

        private void setVerificationResult(int value) {
            this.verificationResult_ = value;
        }

        private void clearVerificationResult() {
            this.verificationResult_ = 0;
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
        public String getUserId() {
            return this.userId_;
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId_);
        }

        private void setUserId(String value) {
            if (value != null) {
                this.userId_ = value;
                return;
            }
            throw null;
        }

        private void setUserIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.userId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearUserId() {
            this.userId_ = getDefaultInstance().getUserId();
        }

        @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
        public int getAid() {
            return this.aid_;
        }

        private void setAid(int value) {
            this.aid_ = value;
        }

        private void clearAid() {
            this.aid_ = 0;
        }

        public static AccountCodeVerifyResp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountCodeVerifyResp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountCodeVerifyResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountCodeVerifyResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountCodeVerifyResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AccountCodeVerifyResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AccountCodeVerifyResp parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountCodeVerifyResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountCodeVerifyResp parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountCodeVerifyResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AccountCodeVerifyResp parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AccountCodeVerifyResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AccountCodeVerifyResp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AccountCodeVerifyResp, Builder> implements AccountCodeVerifyRespOrBuilder {
            private Builder() {
                super(AccountCodeVerifyResp.DEFAULT_INSTANCE);
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
            public int getVerificationResult() {
                return this.instance.getVerificationResult();
            }

            public Builder setVerificationResult(int value) {
                copyOnWrite();
                this.instance.setVerificationResult(value);
                return this;
            }

            public Builder clearVerificationResult() {
                copyOnWrite();
                this.instance.clearVerificationResult();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
            public String getUserId() {
                return this.instance.getUserId();
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
            public ByteString getUserIdBytes() {
                return this.instance.getUserIdBytes();
            }

            public Builder setUserId(String value) {
                copyOnWrite();
                this.instance.setUserId(value);
                return this;
            }

            public Builder setUserIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUserIdBytes(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                this.instance.clearUserId();
                return this;
            }

            @Override // com.zenratra.account.r.Account.AccountCodeVerifyRespOrBuilder
            public int getAid() {
                return this.instance.getAid();
            }

            public Builder setAid(int value) {
                copyOnWrite();
                this.instance.setAid(value);
                return this;
            }

            public Builder clearAid() {
                copyOnWrite();
                this.instance.clearAid();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AccountCodeVerifyResp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0004", new Object[]{"verificationResult_", "userId_", "aid_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AccountCodeVerifyResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (AccountCodeVerifyResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AccountCodeVerifyResp defaultInstance = new AccountCodeVerifyResp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AccountCodeVerifyResp.class, defaultInstance);
        }

        public static AccountCodeVerifyResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountCodeVerifyResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
