/*
 * start() runs a subclass's runnable() on a new background thread, while messages sent to this
 * Handler reach processMessage on the handler's own looper thread.
 */
package com.brariro.flashalert;

import android.os.Handler;
import android.os.Message;

public abstract class ThreadHandler extends Handler
{
    public abstract void processMessage(Message message);

    @Override
    public void handleMessage(Message message)
    {
        processMessage(message);
    }

    public abstract void runnable();

    public void start() {
        new Thread() {
            @Override
            public void run()
            {
                runnable();
            }
        }.start();
    }

}
