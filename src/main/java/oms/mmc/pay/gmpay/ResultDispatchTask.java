/*
 * Runs on the Handler's thread and delivers a finished inventory query to the refresh task's
 * listener, with an inventory that is null on failure.
 */
package oms.mmc.pay.gmpay;

final class ResultDispatchTask implements Runnable {
    final InventoryRefreshTask task;
    final GMPayErrorResult result;
    final Inventory inventory;

    ResultDispatchTask(InventoryRefreshTask inventoryRefreshTask, GMPayErrorResult gMPayErrorResult, Inventory inventory) {
        this.task = inventoryRefreshTask;
        this.result = gMPayErrorResult;
        this.inventory = inventory;
    }

    @Override
    public final void run() {
        this.task.listener.onQueryInventoryFinished(this.result, this.inventory);
    }
}
