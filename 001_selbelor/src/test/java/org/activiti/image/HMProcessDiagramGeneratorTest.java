/*
 * Renders a three-step process through HMProcessDiagramGenerator and counts the strongly red and
 * strongly green pixels in the returned PNG. BpmnAutoLayout first lays out the model so every
 * element has coordinates. The model is then drawn twice with the same three passed activities:
 * once with "second" as the current activity and once with none. Comparing the two pairs of counts
 * shows whether the current activity gets a green frame instead of a red one.
 */
package org.activiti.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;
import org.junit.jupiter.api.Test;

/** The waiting activity is framed in its own colour, the ones passed through in the engine's highlight colour. */
class HMProcessDiagramGeneratorTest {

    private static UserTask task(String id) {
        UserTask task = new UserTask();
        task.setId(id);
        task.setName(id);
        return task;
    }

    @Test
    void currentActivityIsFramedGreenAndPassedOneRed() throws Exception {
        Process process = new Process();
        process.setId("p");
        StartEvent start = new StartEvent();
        start.setId("start");
        EndEvent end = new EndEvent();
        end.setId("end");
        process.addFlowElement(start);
        process.addFlowElement(task("first"));
        process.addFlowElement(task("second"));
        process.addFlowElement(end);
        process.addFlowElement(new SequenceFlow("start", "first"));
        process.addFlowElement(new SequenceFlow("first", "second"));
        process.addFlowElement(new SequenceFlow("second", "end"));
        BpmnModel model = new BpmnModel();
        model.addProcess(process);
        // Without this layout step the model holds no positions for the generator to draw from.
        new BpmnAutoLayout(model).execute();

        int[] withCurrent = colours(model, Collections.singletonList("second"));
        int[] withoutCurrent = colours(model, Collections.emptyList());
        assertEquals(0, withoutCurrent[1], "no green without a current activity");
        assertNotEquals(0, withCurrent[1], "the current activity is framed green");
        // Fewer red pixels with a current activity means its frame changed from red to green,
        // rather than being drawn in both colours.
        assertTrue(withCurrent[0] < withoutCurrent[0], "the current activity is not framed red as well");
        assertNotEquals(0, withCurrent[0], "the passed activities stay red");
    }

    /** counts of red and of green pixels of the diagram with these activities current */
    private static int[] colours(BpmnModel model, List<String> current) throws Exception {
        // Both calls pass the same three ids as highlighted activities, so the last argument, the
        // current activities, is the only thing that changes between the two renderings.
        BufferedImage image = ImageIO.read(new HMProcessDiagramGenerator().generateDiagram(model, "png",
                Arrays.asList("start", "first", "second"), Collections.emptyList(), "SansSerif", "SansSerif", "SansSerif",
                null, 1.0, current));
        int red = 0;
        int green = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                // Unpacks the 0xRRGGBB channels. For 0xFF0000 this gives r=255, g=0, b=0, which
                // the test below counts as red.
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                // The thresholds keep only saturated pixels, so black, white and grey count as
                // neither colour. No pixel can be counted as both, because red needs g<80 and
                // green needs g>120.
                if (r > 200 && g < 80 && b < 80) {
                    red++;
                }
                if (g > 120 && r < 80 && b < 80) {
                    green++;
                }
            }
        }
        return new int[] {red, green};
    }
}
