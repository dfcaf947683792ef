// Stand-in for the TedPicker image picker's settings (com.gun0912.tedpicker), which no registry
// here serves: how many images ImagePickerActivity lets the user pick, and the look of its camera
// button and bottom bar (resource ids of the app).
package com.gun0912.tedpicker;

public class Config {

    private int selectionLimit = Integer.MAX_VALUE;
    private int selectionMin = 0;
    private int cameraBtnImage;
    private int cameraBtnBackground;
    private int selectedBottomColor;

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    public void setCameraBtnImage(int cameraBtnImage) {
        this.cameraBtnImage = cameraBtnImage;
    }

    public void setCameraBtnBackground(int cameraBtnBackground) {
        this.cameraBtnBackground = cameraBtnBackground;
    }

    public void setSelectedBottomColor(int selectedBottomColor) {
        this.selectedBottomColor = selectedBottomColor;
    }

    int getSelectionLimit() {
        return selectionLimit;
    }

    int getSelectionMin() {
        return selectionMin;
    }

    int getCameraBtnImage() {
        return cameraBtnImage;
    }

    int getCameraBtnBackground() {
        return cameraBtnBackground;
    }

    int getSelectedBottomColor() {
        return selectedBottomColor;
    }
}
