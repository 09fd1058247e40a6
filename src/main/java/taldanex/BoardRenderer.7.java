package taldanex;

import java.awt.Desktop;
import java.net.URI;

import app.worker.ConstantTable;

public final class BoardRenderer
        extends KeyTable
        implements Handler2 {

    public final void handleEvent(int event, Object arg) {
        String property;
        if (event == 10000) {
            property = System.getProperty(TextCodec.decode("07064009515954"));
            // A system property is checked for a marker text; if found, the desktop browser opens
            // the link, otherwise the MIDlet platform request is used.
            boolean useDesktop = property.indexOf(TextCodec.decode("3F1C00035F4342")) != -1 ? true : false;

            // Any failure opening the link is swallowed so the app still exits.
            try {
                if (useDesktop) {
                    Desktop.getDesktop().browse(new URI(ConstantTable.linkUrl));
                } else {
                    GameMidlet.instance.platformRequest(ConstantTable.linkUrl);
                }
            } catch (Throwable ignored) {
            }

            GameMidlet.instance.notifyDestroyed();
            Exit.finish();
        }

        if (event == 1000) {
            try {
                GameMidlet.instance.platformRequest((String) arg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            GameMidlet.instance.notifyDestroyed();
            Exit.finish();
        }

        if (event == 1001) {
            pendingData = null;
            Cache.data = null;
            pendingIndex = null;
            Registry.state.ready = true;
            Cache.loaded = false;
            if (pendingFlag) {
                Registry.state.session.code = 0;
                Registry.state.session.current.code = 10;
            }
        }

        if (event == 8000) {
            // While pendingFlag2 is positive, 8000 leaves the current step unchanged.
            if (pendingFlag2 > 0) {
                return;
            }

            int next = active.stepIndex;
            next++;
            // Past the last step: a pending URL is processed and returns before any session codes
            // are reset.
            if (next >= active.steps.length) {
                Cache.data = null;
                active = null;
                Registry.state.ready = true;
                Cache.loaded = false;
                if (pendingUrl != null) {
                    processPending(pendingUrl);
                    pendingUrl = null;
                    return;
                }
                if (pendingFlag) {
                    Registry.state.session.code = 0;

                    // Only items whose code is 10000000 are reset to 10.
                    for (int i = 0; i < Registry.state.session.items.size(); ++i) {
                        if (((ConfigHolder2) Registry.state.session.items.elementAt(i)).code == 10000000) {
                            ((ConfigHolder2) Registry.state.session.items.elementAt(i)).code = 10;
                        }
                    }
                }

                return;
            }

            // the step object is built twice; the index is stored on the second one
            BoardRenderer step = createStep(active.steps[next], active.stepContext, active.stepData);
            createStep(active.steps[next], active.stepContext, active.stepData).stepIndex = next;
            // The new step inherits the step list and tag so later 8000 events continue the
            // sequence.
            step.steps = active.steps;
            step.sequenceTag = active.sequenceTag;
            active = step;
        }

    }
}
