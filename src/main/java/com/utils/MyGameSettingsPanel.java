package com.utils;

import com.jme.system.GameSettings;
import com.jmex.editors.swing.settings.GameSettingsPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The game's settings dialog: the choices of jME's GameSettingsPanel plus shadows. The static
 * prompt of GameSettingsPanel is final and shows a plain panel, so the dialog is built here.
 */
public class MyGameSettingsPanel {

	/**
	 * The settings panel with the shadows choice, stored as the string "true" or "false" under the
	 * key "shadows".
	 */
	static class ShadowsSettingsPanel extends GameSettingsPanel {

		private static final long serialVersionUID = 1L;

		private final GameSettings settings;

		/**
		 * Created by getSettingsComponents while the base constructor runs, so it has no
		 * initializer.
		 */
		private JComboBox<String> shadows;

		ShadowsSettingsPanel(GameSettings settings) {
			super(settings);
			this.settings = settings;
			shadows.setSelectedItem(Boolean.parseBoolean(settings.get("shadows", "true")) ? "Yes" : "No");
		}

		@Override
		protected List<Component> getSettingsComponents() {
			List<Component> components = super.getSettingsComponents();
			shadows = new JComboBox<String>(new String[] { "Yes", "No" });
			shadows.setName("Shadows");
			components.add(shadows);
			return components;
		}

		@Override
		public void apply() {
			super.apply();
			settings.set("shadows", String.valueOf("Yes".equals(shadows.getSelectedItem())));
		}
	}

	/**
	 * Shows the dialog and waits until it is closed. OK applies the choices and gives true; Cancel
	 * or closing the window gives false and applies nothing.
	 */
	public static boolean prompt(GameSettings settings) throws InterruptedException {
		final JFrame frame = new JFrame("Splinks");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		final ShadowsSettingsPanel panel = new ShadowsSettingsPanel(settings);
		final boolean[] ok = { false };

		JButton okButton = new JButton("OK");
		okButton.addActionListener(event -> {
			if (panel.validateDisplay()) {
				ok[0] = true;
				panel.apply();
				frame.dispose();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(event -> frame.dispose());

		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		buttons.add(cancelButton);
		frame.getRootPane().setDefaultButton(okButton);
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		while (frame.isVisible()) {
			Thread.sleep(50);
		}
		return ok[0];
	}

}
