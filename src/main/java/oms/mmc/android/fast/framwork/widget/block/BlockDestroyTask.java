/*
 * Runnable that calls onDestroy on one BaseBlock when run, so the call can be posted or stored as
 * a task.
 */
package oms.mmc.android.fast.framwork.widget.block;

/**
 * 宿主销毁时通知模块
 */
final class BlockDestroyTask implements Runnable {

    final BaseBlock block;

    BlockDestroyTask(BaseBlock block) {
        this.block = block;
    }

    @Override
    public final void run() {
        block.onDestroy();
    }
}
