package com.veldavia.channel.wea2ther.forecast.function;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.thread.ThreadEnforcer;

/**
 * The one event bus of the app; pages register on it and post to it by tag.
 */
public class RxBus {

    /**
     * Posts may come from any thread; subscribers pick their own thread in @Subscribe.
     */
    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    private RxBus() {
    }

    /**
     * Every caller gets the same Bus, so a register in one class and a post from another meet.
     */
    public static Bus get() {
        return bus;
    }
}
