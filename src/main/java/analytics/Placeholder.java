package analytics;

class Placeholder {
}
