package oms.mmc.android.fast.framwork.widget.pull;

public final class R {
}
