/*
 * Draws a process diagram image that tells finished activities apart from current ones. The
 * current activities are removed from the highlight list, the default generator paints the rest,
 * and a 3-unit-wide rounded outline in CURRENT_COLOR is then drawn over each current activity's
 * bounds on the same canvas before the image is encoded. The canvas's Graphics2D is read from its
 * declared field g by reflection.
 */
package org.activiti.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.GraphicInfo;
import org.activiti.engine.ActivitiException;
import org.activiti.image.impl.DefaultProcessDiagramCanvas;
import org.activiti.image.impl.DefaultProcessDiagramGenerator;

/**
 * The program's process diagram generator: draws the activities passed through in the engine's
 * highlight colour and the activities waiting now in a colour of their own.
 */
public class HMProcessDiagramGenerator extends DefaultProcessDiagramGenerator {

    private static final Color CURRENT_COLOR = new Color(0, 170, 0);

    public InputStream generateDiagram(BpmnModel bpmnModel, String imageType, List<String> highLightedActivities,
            List<String> highLightedFlows, String activityFontName, String labelFontName, String annotationFontName,
            ClassLoader customClassLoader, double scaleFactor, List<String> currentActivities) {
        // Works on a copy, so removeAll leaves the caller's list unchanged; both lists must be
        // non-null. With highlighted [a, b, c] and current [c], passed is [a, b], and c gets only
        // the outline drawn below.
        List<String> passed = new ArrayList<String>(highLightedActivities);
        passed.removeAll(currentActivities);
        DefaultProcessDiagramCanvas canvas = generateProcessDiagram(bpmnModel, imageType, passed, highLightedFlows,
                activityFontName, labelFontName, annotationFontName, customClassLoader, scaleFactor);
        Graphics2D g = graphics(canvas);
        for (String activityId : currentActivities) {
            GraphicInfo info = bpmnModel.getGraphicInfo(activityId);
            // Activities that have no graphic info in the model get no outline.
            if (info == null) {
                continue;
            }
            g.setPaint(CURRENT_COLOR);
            g.setStroke(new BasicStroke(3.0f));
            // Drawn after generateProcessDiagram so it lies on top, and before generateImage so it
            // appears in the output. It uses the activity's own x, y, width and height with corner
            // arcs of 20.
            g.draw(new RoundRectangle2D.Double(info.getX(), info.getY(), info.getWidth(), info.getHeight(), 20, 20));
        }
        return canvas.generateImage(imageType);
    }

    private static Graphics2D graphics(DefaultProcessDiagramCanvas canvas) {
        try {
            Field field = DefaultProcessDiagramCanvas.class.getDeclaredField("g");
            field.setAccessible(true);
            return (Graphics2D) field.get(canvas);
        } catch (ReflectiveOperationException e) {
            throw new ActivitiException("流程图画布不可用", e);
        }
    }
}
