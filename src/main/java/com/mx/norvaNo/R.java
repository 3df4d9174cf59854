package com.mx.norvaNo;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int civGuideLineColor = 2130903329;
        public static final int civGuideLineWidth = 2130903330;
        public static final int civLineColor = 2130903331;
        public static final int civLineWidth = 2130903332;
        public static final int civMagnifierCrossColor = 2130903333;
        public static final int civMaskAlpha = 2130903334;
        public static final int civPointFillAlpha = 2130903335;
        public static final int civPointFillColor = 2130903336;
        public static final int civShowGuideLine = 2130903337;
        public static final int civShowMagnifier = 2130903338;

        private attr() {
        }
    }

    public static final class raw {
        public static final int guide_up_slide = 2131689474;
        public static final int lbpcascade_frontalface;

        static {
            lbpcascade_frontalface = 2131689476;
        }

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755052;

        private string() {
        }
    }

    public static final class styleable {
        public static final int CropOverlayView_civGuideLineColor = 0;
        public static final int CropOverlayView_civGuideLineWidth = 1;
        public static final int CropOverlayView_civLineColor = 2;
        public static final int CropOverlayView_civLineWidth = 3;
        public static final int CropOverlayView_civMagnifierCrossColor = 4;
        public static final int CropOverlayView_civMaskAlpha = 5;
        public static final int CropOverlayView_civPointFillAlpha = 6;
        public static final int CropOverlayView_civPointFillColor = 7;
        public static final int CropOverlayView_civShowGuideLine = 8;
        public static final int CropOverlayView_civShowMagnifier = 9;
        public static final int[] CropOverlayView = new int[]{2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903336, 2130903337, 2130903338};

        private styleable() {
        }
    }
}
