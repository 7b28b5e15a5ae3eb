/*
 * 测试工具箱服务的 AIDL 接口（按 AIDL 编译器的生成形式书写）:
 * package com.belrozo.game.ai; interface ICoreAI { void sendAIMessage(int type, String params); }
 */
package com.belrozo.game.ai;

/**
 * Binder interface with one call, sendAIMessage, taking an int type and a string payload. Stub is
 * the receiving side and Proxy is the calling side.
 */
public interface ICoreAI extends android.os.IInterface {

    void sendAIMessage(int type, String params) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ICoreAI {
        /**
         * Both sides must use the same descriptor: Proxy writes it as the interface token, and
         * onTransact checks it on receipt.
         */
        private static final String DESCRIPTOR = "com.belrozo.game.ai.ICoreAI";
        static final int TRANSACTION_sendAIMessage = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICoreAI asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In-process callers get the Stub itself and skip parceling, while a remote binder is
            // wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICoreAI) {
                return (ICoreAI) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_sendAIMessage) {
                // Throws if the caller's token does not match. The int is read before the string,
                // which is the same order Proxy writes them in.
                data.enforceInterface(DESCRIPTOR);
                int type = data.readInt();
                String params = data.readString();
                this.sendAIMessage(type, params);
                // Marks the reply as exception-free; Proxy's readException checks this marker.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICoreAI {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendAIMessage(int type, String params) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(params);
                    // Flags 0 makes the call synchronous, so the caller blocks until the remote
                    // onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_sendAIMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and go back in finally, even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
