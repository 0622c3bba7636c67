package com.cyrenix.ai;

import org.junit.After;
import org.junit.Before;

import stubs.service.AiServiceStub;

/** Tests against the AI service stand-in, which the app reaches through its setting (pom.xml). */
public abstract class WithStandIn {
    protected AiServiceStub service;

    @Before
    public void startService() throws Exception {
        // Each test gets a fresh service, so data and settings such as wordLimit never carry over.
        service = new AiServiceStub();
        service.start();
    }

    @After
    public void stopService() {
        service.stop();
    }
}
